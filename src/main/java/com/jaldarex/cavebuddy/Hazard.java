package com.jaldarex.cavebuddy;

/** Warning categories with their message and priority. */
public enum Hazard {
    LOW_AIR("§bLow air — swim up!", 100),
    CREEPER("§cCreeper nearby!", 90),
    LAVA("§6Lava is close.", 80),
    HOSTILE("§eSomething hostile is nearby.", 70),
    LOW_TOOL("§dYour pickaxe is about to break.", 60),
    /** Lowest priority: a safety hint, never more urgent than a real threat. */
    DARKNESS("§8It is dangerously dark here.", 10);

    /**
     * A higher priority means a more urgent warning. Messages carry their own colour code.
     */
    public final String message;
    public final int priority;

    Hazard(String message, int priority) {
        this.message = message;
        this.priority = priority;
    }
}
