/*
 * An empty class with no members.
 */
package com.info.paywallet.Util;

public class FragmentManagerHelper {
}
