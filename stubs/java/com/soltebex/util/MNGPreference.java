// Stand-in for the visual-ad SDK's targeting preferences (not served).
package com.soltebex.util;

public class MNGPreference {
    private int age;
    private MNGGender gender = MNGGender.MNGGenderUnknown;

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(MNGGender gender) {
        this.gender = gender;
    }
}
