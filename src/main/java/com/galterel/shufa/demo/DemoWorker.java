/*
 * Provides unrelated demo methods with no fields, so calls can happen in any order without shared
 * state. They are wrapped-exception throwers, empty ten-step loops, fixed greetings printed to
 * standard output, current-time getters, and wall-clock comparisons. Every numbered variant
 * repeats its base method's body exactly.
 */
package com.galterel.shufa.demo;

import java.util.Date;

public class DemoWorker {
    public void compareClockToStartThird() {
        long start = System.currentTimeMillis();
        // start and each test read the clock separately; since currentTimeMillis is wall time, the
        // less-than branch fires only after a backward clock change.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            // Printed when the last read equals start, e.g. start 1000 and read 1000; a read of
            // 1001 falls through to the forward message.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getCurrentDateSecond() {
        return new Date();
    }

    public void throwWrappedFailureFourth() {
        // The checked exception never leaves the method unwrapped, so no throws clause is needed
        // and callers always see a RuntimeException.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A new Date is built on each call, reflecting the time the call was made.
     */
    public Date getCurrentDate() {
        return new Date();
    }

    public Date getCurrentDateThird() {
        return new Date();
    }

    public void compareClockToStartFifth() {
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
        // args is unused; the method prints Hello and a newline.
        String greeting = "Hello";
        System.out.println(greeting);
    }

    public void throwWrappedFailureSecond() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void spinEmptyLoopSecond() {
        for (int i = 0; i < 10; i++) {
            // empty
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

    public static void printGreeting(String[] args) {
        String greeting = "Hello";
        System.out.println(greeting);
    }

    public static void printGreetingThird(String[] args) {
        String greeting = "Hello";
        System.out.println(greeting);
    }

    public void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void spinEmptyLoop() {
        // The loop body is empty: ten iterations, with no side effects and no result.
        for (int i = 0; i < 10; i++) {
            // empty
        }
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

    public void compareClockToStartFourth() {
        // Same three-way clock comparison as compareClockToStart, with each branch printing one
        // line.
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

    /**
     * Always ends by throwing a RuntimeException whose cause has the message Failed.
     */
    public void throwWrappedFailureThird() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void spinEmptyLoopThird() {
        for (int i = 0; i < 10; i++) {
            // empty
        }
    }

    public Date getCurrentDateFourth() {
        // Returns the current time; each call yields a separate Date object.
        return new Date();
    }

}
