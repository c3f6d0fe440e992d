package com.velviria.core.action.handler;

/**
 * The handler the app set last; ActionLauncher falls back to it when none is given.
 */
public class ActionHandlerHolder {
    /**
     * Null until the app sets one; launches without a handler of their own then do nothing.
     */
    public static ActionHandler handler;
}
