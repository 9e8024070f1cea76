/*
 * Uploads the surveys waiting in SurveyStore as a queued network job. start() enqueues a job under
 * the SURVEYS key, and that job fetches the application context and calls submitSurveys.
 * submitSurveys loads the pending list and sends each survey through SurveyService. A success
 * callback marks the survey synced and removes it from the store, while an error is only logged,
 * so the survey stays pending for a later run.
 */
package survey;

import android.content.Context;

import com.instabug.library.Instabug;
import com.instabug.library.InstabugNetworkJob;

import state.SurveyStatus;
import settings.SurveyFeatures;
import model.Survey;
import storage.SurveyStore;
import app.logging.Logger;
import network.SurveyClient;

import java.util.List;

import org.json.JSONException;

public class SurveySubmitter extends InstabugNetworkJob {
    private static SurveySubmitter instance;

    private SurveySubmitter() {
    }

    /**
     * Creates the shared instance lazily; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized SurveySubmitter getInstance() {
        if (instance == null) {
            instance = new SurveySubmitter();
        }
        return instance;
    }

    static void submitSurveys(Context context) throws JSONException {
        submitAllSurveys(context);
    }

    private static void submitSurvey(final Context context, final Survey survey) throws JSONException {
        SurveyService.getInstance().submit(context, survey, new SurveyClient.Callback<Boolean, Throwable>() {
            @Override
            public void onError(Throwable error) {
                Logger.error("IBG-Surveys", "Submitting surveys got error: " + error.getMessage());
            }

            @Override
            public void onSuccess(Boolean result) {
                // Marking comes before removal, so the survey is already SYNCED, with its answers
                // cleared, when it is taken out of the store.
                SurveySubmitter.markSynced(survey);
                SurveyStore.remove(survey);
            }
        });
    }

    private static void submitAllSurveys(Context context) throws JSONException {
        Logger.info("IBG-Surveys", "submitSurveys started");
        List<Survey> pendingSurveys = SurveyStore.getPendingSurveys();
        Logger.info("IBG-Surveys", "ready to send surveys size: " + pendingSurveys.size());
        // With batch submit enabled, every pending survey is submitted here; each one is marked
        // synced and removed only on a reported success. The return skips the per-survey loop.
        if (SurveyFeatures.getInstance().isBatchSubmitEnabled()) {
            for (Survey survey : pendingSurveys) {
                submitSurvey(context, survey);
            }
            return;
        }
        for (Survey survey2 : pendingSurveys) {
            submitSurvey(context, survey2);
        }
    }

    private static void markSynced(Survey survey) {
        survey.setStatus(SurveyStatus.SYNCED);
        if (survey.isSyncable()) {
            survey.resetIds();
        }
        if (survey.getAnswers() != null) {
            survey.getAnswers().clear();
        }
    }

    public void start() {
        enqueueJob("SURVEYS", new Runnable() {
            @Override
            public void run() {
                // A null application context skips the run and logs it instead of throwing.
                if (Instabug.getApplicationContext() != null) {
                    try {
                        SurveySubmitter.submitSurveys(Instabug.getApplicationContext());
                        return;
                    } catch (Exception e) {
                        Logger.error("IBG-Surveys", "Error " + e.getMessage() + " occurred while submitting survey", e);
                        return;
                    }
                }
                Logger.info("IBG-Surveys", "Context was null while submitting surveys");
            }
        });
    }
}
