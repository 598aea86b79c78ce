// Stand-in for the old AdMob SDK's Ad: no registry serves that SDK and there is no ad service here.
package com.google.ads;

/**
 * Anything that shows an ad.
 */
public interface Ad {
}
