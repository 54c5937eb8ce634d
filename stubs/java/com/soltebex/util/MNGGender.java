// Stand-in for the visual-ad SDK's targeting gender (not served).
package com.soltebex.util;

public enum MNGGender { MNGGenderMale, MNGGenderFemale, MNGGenderUnknown }
