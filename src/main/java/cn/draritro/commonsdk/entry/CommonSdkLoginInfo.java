package cn.draritro.commonsdk.entry;

/**
 * What the game gives login and switchAccount; the adapters need nothing from it.
 */
public class CommonSdkLoginInfo {
}
