/* Stand-in for GDPRLib (not served here): no consent server is asked; the dialog only shows the privacy policy URL. */
package lonodev.gdprlib.com.gdprlib;

public interface Consent_callback {
    void OnDialogClose();
}
