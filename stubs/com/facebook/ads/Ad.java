// Stand-in for Facebook's ad SDK (not served; ads are not rebuilt).
package com.facebook.ads;

/**
 * Empty here, while Facebook's Ad interface declares methods such as destroy.
 */
public interface Ad {
}
