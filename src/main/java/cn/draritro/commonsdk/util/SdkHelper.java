package cn.draritro.commonsdk.util;

/**
 * The type of LinyouChannel's helper, which nothing sets.
 */
public class SdkHelper {
}
