/*
 * Collects demo methods that share no state and never call one another. Each variant either wraps
 * and rethrows a checked exception, spins an empty loop, prints a fixed greeting, returns the
 * current time as a Date, or compares successive readings of the wall clock. Same-named numbered
 * variants have identical bodies.
 */
package com.galterel.shufa.demo;

import java.util.Date;

public class DemoTimer {
    public void compareClockToStartThird() {
        long start = System.currentTimeMillis();
        // currentTimeMillis follows the system wall clock, so this branch is reached only if that
        // clock was moved back between the two reads.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedFailureFifth() {
        try {
            // Thrown and caught in the same block, so this method never returns normally; the
            // RuntimeException keeps the original exception as its cause.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailureFourth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a fresh Date on each call, so two results can be compared to measure elapsed time.
     */
    public Date getCurrentDate() {
        return new Date();
    }

    public Date getCurrentDateFifth() {
        return new Date();
    }

    public void spinEmptyLoop() {
        // Ten empty passes, with i running from 0 to 9, and no state changes.
        for (int i = 0; i < 10; i++) {
            // empty
        }
    }

    public void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailureSecond() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailureThird() {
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

    public static void printGreetingSecond(String[] args) {
        String greeting = "Hello";
        System.out.println(greeting);
    }

    public void compareClockToStartSecond() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printGreetingFourth(String[] args) {
        String greeting = "Hello";
        System.out.println(greeting);
    }

    /**
     * The args array is never read; the output is always the single line Hello.
     */
    public static void printGreeting(String[] args) {
        String greeting = "Hello";
        System.out.println(greeting);
    }

    public static void printGreetingThird(String[] args) {
        String greeting = "Hello";
        System.out.println(greeting);
    }

    public void spinEmptyLoopSecond() {
        for (int i = 0; i < 10; i++) {
            // empty
        }
    }

    public Date getCurrentDateSixth() {
        return new Date();
    }

    public Date getCurrentDateFourth() {
        return new Date();
    }

    public Date getCurrentDateSecond() {
        return new Date();
    }

    /**
     * Works like getCurrentDate: returns a new Date set to the moment of the call.
     */
    public Date getCurrentDateThird() {
        return new Date();
    }

}
