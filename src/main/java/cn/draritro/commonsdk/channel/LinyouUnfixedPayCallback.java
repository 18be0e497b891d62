/*
 * Keeps LinyouPayCallback's mapping unchanged: code 0 stays 0, and any other code becomes -2.
 */
package cn.draritro.commonsdk.channel;

/**
 * The result of a payment whose amount the player chose, reported as a fixed one's.
 */
class LinyouUnfixedPayCallback extends LinyouPayCallback {
    LinyouUnfixedPayCallback(LinyouChannel channel) {
        super(channel);
    }
}
