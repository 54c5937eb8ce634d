// Stand-in for the visual-ad SDK's banner frame (not served).
package com.soltebex.util;

public class MNGFrame {
}
