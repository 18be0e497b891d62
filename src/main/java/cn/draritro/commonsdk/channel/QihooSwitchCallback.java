/*
 * Handled the same way as QihooLoginCallback: the data goes to handleLoginResponse.
 */
package cn.draritro.commonsdk.channel;

/**
 * The new account of a switch is verified as a login's.
 */
class QihooSwitchCallback extends QihooLoginCallback {
    QihooSwitchCallback(QihooChannel channel) {
        super(channel);
    }
}
