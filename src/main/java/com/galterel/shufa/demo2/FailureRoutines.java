/*
 * Throws a RuntimeException wrapping a checked Exception with message "Failed" from six methods,
 * and prints "Hello" from five static methods that take a String array and ignore it. The other
 * methods repeat the clock check that reads currentTimeMillis three times and prints which way
 * time moved, return a new Date, or run an empty ten-step loop. Nothing is stored between calls,
 * so no method depends on another or on call order.
 */
package com.galterel.shufa.demo2;

import java.util.Date;

public class FailureRoutines {
    public void checkClock() {
        // x is read once; each comparison below takes a new reading, so a tick between the second
        // and third reads turns an "equal" result into "moving forward".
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

    public void failAlways() {
        try {
            // Building a checked Exception and catching it at once lets the method surface it as
            // unchecked, so callers need no try block or throws clause.
            throw new Exception("Failed");
        } catch (Exception e) {
            // The wrapper's message becomes "java.lang.Exception: Failed", and the original stays
            // reachable through getCause.
            throw new RuntimeException(e);
        }
    }

    /**
     * The method is static and shaped like main, but the JVM only starts from a method named main,
     * so this runs only when called directly. args is never read, so null or an empty array makes
     * no difference.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");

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

    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");

    }

    public static void greet(String[] args) {
        System.out.println("Hello");

    }

    /**
     * Each call returns a new Date holding the time at the moment of construction.
     */
    public Date currentDate() {
        return new Date();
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

    /**
     * Ten iterations with no body: nothing is printed, stored or returned.
     */
    public void spin() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void loopTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same as failAlways. A new Exception is built per call, so its stack trace records this
     * method.
     */
    public void fail() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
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

    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints one "Hello" line per call whatever args holds.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");

    }

    /**
     * Same wrapping as throwWrapped. The RuntimeException always propagates to the caller.
     */
    public void failWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");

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
}
