/*
 * Reads the system clock and prints whether a later reading came out earlier than, equal to or
 * later than the first. Nine methods carry that same check word for word. The rest return a new
 * Date for the current moment, throw a RuntimeException wrapping a checked Exception, or run a
 * ten-step loop with an empty body. No field is shared and no method calls another, so they can be
 * called in any order.
 */
package com.galterel.shufa.demo2;

import java.util.Date;

public class ClockRoutines {
    public void checkClock() {
        // x is the baseline reading. The two tests below each call currentTimeMillis again rather
        // than reusing one second reading, so they compare x against two different moments.
        long x = System.currentTimeMillis();
        // currentTimeMillis is wall-clock time, not a monotonic timer. This branch is reachable
        // when the system clock is set back between the reads.
        if (System.currentTimeMillis() < x) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            // Example: x = 1000, and the read on the line above gives 1000, so it is not less. If
            // this read gives 1001, "moving forward" prints even though the first test saw no
            // change; "stood still" needs this third read to equal x.
            if (System.currentTimeMillis() == x) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }

    }

    public Date currentDate() {
        // Date captures the current time in milliseconds at construction, and each call returns a
        // new object, so two results can differ by the time between calls.
        return new Date();
    }

    public void failAlways() {
        try {
            // The checked Exception is caught at once and rethrown unchecked, so the method needs
            // no throws clause and never returns normally.
            throw new Exception("Failed");
        } catch (Exception e) {
            // RuntimeException(Throwable) keeps the original as getCause and sets its own message
            // to the cause's toString, here "java.lang.Exception: Failed".
            throw new RuntimeException(e);
        }
    }

    public void spin() {
        // The body is empty: i runs from 0 to 9 and the method returns with no output and no state
        // change.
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

    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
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

    /**
     * Same result as currentDate: a fresh Date per call, never shared between callers.
     */
    public Date now() {
        return new Date();
    }

    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getDate() {
        return new Date();
    }

    public Date createDate() {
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

    public Date newDate() {
        return new Date();
    }

    public Date today() {
        return new Date();
    }

    public void loopTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same three-read check as checkClock; it takes nothing and returns nothing, so its only
     * effect is one printed line.
     */
    public void probeClock() {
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

    public void verifyClock() {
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

    public void observeTime() {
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
