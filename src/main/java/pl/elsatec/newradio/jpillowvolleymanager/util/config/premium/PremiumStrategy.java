/*
 * Abstracts how premium status is decided and whether that status needs further validation.
 */
package pl.elsatec.newradio.jpillowvolleymanager.util.config.premium;

public interface PremiumStrategy {
    boolean isPremium();

    boolean isPremiumNeedValidation();
}
