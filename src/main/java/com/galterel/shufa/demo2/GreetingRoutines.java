/*
 * Prints "Hello" from six static methods that take a String array and never read it. The instance
 * methods repeat the three-read clock check, Date creation, failure wrapping and empty ten-step
 * loop. No state is held, so an instance can be created freely and its methods called in any
 * order.
 */
package com.galterel.shufa.demo2;

import java.util.Date;

public class GreetingRoutines {
    public void spin() {
        // i counts 0 to 9 and is discarded, so the method has no observable effect.
        for (int i = 0; i < 10; i++) {
        }
    }

    public static void printHello(String[] args) {
        // The method is static, so it needs no instance. args is ignored, so null or an empty
        // array prints the same "Hello".
        System.out.println("Hello");

    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");

    }

    public void checkClock() {
        long x = System.currentTimeMillis();
        // Each comparison re-reads the clock: with x = 500, reads of 500 then 501 skip "time
        // travelling" and then print "moving forward".
        if (System.currentTimeMillis() < x) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            if (System.currentTimeMillis() == x) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }

    }

    public Date currentDate() {
        // A new Date per call, set to the current time in milliseconds.
        return new Date();
    }

    public static void greet(String[] args) {
        System.out.println("Hello");

    }

    public void loopTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void checkTimeFlow() {
        long x = System.currentTimeMillis();
        if (System.currentTimeMillis() < x) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            if (System.currentTimeMillis() == x) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }

    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");

    }

    public Date now() {
        return new Date();
    }

    public void failAlways() {
        try {
            // The checked Exception is created only to be caught and wrapped, so the method always
            // ends by throwing.
            throw new Exception("Failed");
        } catch (Exception e) {
            // The RuntimeException carries the original as its cause and takes
            // "java.lang.Exception: Failed" as its message.
            throw new RuntimeException(e);
        }
    }

    public void compareTimes() {
        long x = System.currentTimeMillis();
        if (System.currentTimeMillis() < x) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            if (System.currentTimeMillis() == x) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }

    }

    public void checkTimeDirection() {
        long x = System.currentTimeMillis();
        if (System.currentTimeMillis() < x) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            if (System.currentTimeMillis() == x) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }

    }

    public void reportTimeFlow() {
        long x = System.currentTimeMillis();
        if (System.currentTimeMillis() < x) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            if (System.currentTimeMillis() == x) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }

    }

    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getDate() {
        return new Date();
    }

    public void inspectClock() {
        long x = System.currentTimeMillis();
        if (System.currentTimeMillis() < x) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            if (System.currentTimeMillis() == x) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }

    }

    public static void showHello(String[] args) {
        System.out.println("Hello");

    }

    /**
     * Same output as printHello: one "Hello" line, args unused.
     */
    public static void writeHello(String[] args) {
        System.out.println("Hello");

    }

    /**
     * Throws like failAlways; callers must catch RuntimeException if they need to continue.
     */
    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
