/*
 * Builds the feedback and share texts from AppConstants once, when the class is first used.
 */
package com.fendelor.metrotrains.calgarytrainguide.Utils;

/**
 * Texts for the feedback e-mail and the share message.
 */
public class EmailConstants {

    public static final String feedback_email = AppConstants.EMAIL;
    public static final String feedback_subject = "Feedback on " + AppConstants.APP_NAME;
    public static final String feedback_mail_body = "Hello,\n\n";
    public static final String feedback_send_subject = AppConstants.APP_NAME;
    public static final String feedback_send_msg = "Plan your CTrain and MAX trips in Calgary with " + AppConstants.APP_NAME + ":";
    /**
     * The web store page; HomeTest shows the rate entry opening it when no activity can take the
     * market link.
     */
    public static final String application_live_play_store_url = "https://play.google.com/store/apps/details?id=com.fendelor.metrotrains.calgarytrainguide";
}
