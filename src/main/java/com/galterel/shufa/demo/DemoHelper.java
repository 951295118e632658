/*
 * Holds standalone demo methods with no fields or shared state, so they can be called in any
 * order. The variants throw a checked exception wrapped in RuntimeException, run an empty ten-pass
 * loop, print a fixed greeting, return the current time, or compare wall-clock readings. Numbered
 * variants repeat the same body.
 */
package com.galterel.shufa.demo;

import java.util.Date;

public class DemoHelper {
    public void throwWrappedFailureFifth() {
        try {
            // The checked Exception is caught at once and rethrown wrapped, so callers always get
            // an unchecked RuntimeException whose cause carries the message Failed.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void spinEmptyLoopFourth() {
        // Counts i from 0 to 9 and does nothing else, so the method has no observable effect.
        for (int i = 0; i < 10; i++) {
            // empty
        }
    }

    public static void printGreetingAgain(String[] args) {
        String greeting = "Hello";
        System.out.println(greeting);
    }


    public void spinEmptyLoopThird() {
        for (int i = 0; i < 10; i++) {
            // empty
        }
    }

    public void throwWrappedFailureSixth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getCurrentDateFourth() {
        return new Date();
    }

    public void throwWrappedFailureSecond() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void compareClockToStartSecond() {
        long start = System.currentTimeMillis();
        // Each comparison reads the clock afresh; the first branch runs only if the wall clock was
        // set back after start was taken.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getCurrentDateThird() {
        return new Date();
    }

    public void throwWrappedFailureFourth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getCurrentDateSecond() {
        return new Date();
    }

    public void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void compareClockToStart() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getCurrentDateFifth() {
        return new Date();
    }

    public void spinEmptyLoop() {
        for (int i = 0; i < 10; i++) {
            // empty
        }
    }

    public void spinEmptyLoopSecond() {
        for (int i = 0; i < 10; i++) {
            // empty
        }
    }

    public Date getCurrentDateSixth() {
        return new Date();
    }

    /**
     * Each call returns a new Date holding the current time in milliseconds.
     */
    public Date getCurrentDate() {
        return new Date();
    }

    /**
     * Ignores args and prints Hello followed by a line break to standard output.
     */
    public static void printGreeting(String[] args) {
        String greeting = "Hello";
        System.out.println(greeting);
    }

    public void throwWrappedFailureThird() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
