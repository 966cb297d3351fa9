// Stand-in for the tt ad SDK (not the real SDK): an image of an ad. The stand-in serves none.
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    String getImageUrl();
}
