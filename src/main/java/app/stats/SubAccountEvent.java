/*
 * Adds sub-account and game classification fields to BaseEvent, writing through the inherited
 * builder. Each static helper builds a fresh event, adds only the fields that are present, reports
 * it and catches any Exception.
 */
package app.stats;

import android.text.TextUtils;

import com.brivivia.sdk.common.entity.SubAccountInfo;

import org.json.JSONException;

import report.EventReporter;

public class SubAccountEvent extends BaseEvent {

    public static void reportGameClassify(String[] gameplayClassify, String[] subjectClassify) {
        // Sends two separate reports: first a full base event with the game label, then a second
        // event carrying only the classify arrays.
        reportGameEvent();
        reportClassify(gameplayClassify, subjectClassify);
    }

    public static void reportClassify(String[] gameplayClassify, String[] subjectClassify) {
        try {
            SubAccountEvent event = new SubAccountEvent();
            // Null arrays are skipped here because the builder would throw on them. When both are
            // null, an event with empty params is still reported.
            if (gameplayClassify != null) {
                event.addGameplayClassify(gameplayClassify);
            }
            if (subjectClassify != null) {
                event.addSubjectClassify(subjectClassify);
            }
            EventReporter.report(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportSubAccount(SubAccountInfo accountInfo) {
        // A null account sends nothing, and an empty alt id or name is left out of the event.
        if (accountInfo == null) {
            return;
        }

        try {
            SubAccountEvent event = new SubAccountEvent();
            if (!TextUtils.isEmpty(accountInfo.getAltId())) {
                event.addAltId(accountInfo.getAltId());
            }
            if (!TextUtils.isEmpty(accountInfo.getAltName())) {
                event.addAltName(accountInfo.getAltName());
            }
            EventReporter.report(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addAltId(String altId) throws JSONException {
        builder.addAltId(altId);
    }

    public void addAltName(String altName) throws JSONException {
        builder.addAltName(altName);
    }

    public void addGameplayClassify(String[] gameplayClassify) throws JSONException {
        builder.addGameplayClassify(gameplayClassify);
    }

    public void addSubjectClassify(String[] subjectClassify) throws JSONException {
        builder.addSubjectClassify(subjectClassify);
    }
}
