package cn.draritro.sdk.entry;

import java.util.HashMap;

/**
 * The values of a charge as the server takes them: the extras that KkkSdkCore.pay puts, the fee
 * that is paid and, for a card, its number and password.
 */
public class ChargeParam extends HashMap<String, String> {
}
