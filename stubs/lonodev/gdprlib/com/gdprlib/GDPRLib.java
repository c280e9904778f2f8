/* Stand-in for GDPRLib (not served here): no consent server is asked; the dialog only shows the privacy policy URL. */
package lonodev.gdprlib.com.gdprlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;

public class GDPRLib {
    /** Never set here, as no server is asked; a test may set it. */
    public static boolean isFromEU = false;

    private final Activity activity;
    private final Consent_callback callback;
    private final String privacyPolicy;

    private GDPRLib(Builder builder) {
        activity = builder.activity;
        callback = builder.callback;
        privacyPolicy = builder.privacyPolicy;
    }

    /** Asks no server and leaves isFromEU as it is. */
    public void checkConsentStatus(Activity activity) {
    }

    public void showMyConsentDialog(boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(privacyPolicy)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(cancelable)
                .create();
        dialog.setOnDismissListener(d -> callback.OnDialogClose());
        dialog.show();
    }

    public static class Builder {
        private final Activity activity;
        private Consent_callback callback;
        private String privacyPolicy;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addCallBack(Consent_callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder addLayoutInflater(LayoutInflater inflater) {
            return this;
        }

        public Builder addPrivacyPolicy(String url) {
            this.privacyPolicy = url;
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            return this;
        }

        public GDPRLib build() {
            return new GDPRLib(this);
        }
    }
}
