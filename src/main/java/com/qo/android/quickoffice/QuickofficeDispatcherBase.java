/*
 * Routes the launching intent to one of two paths: a VIEW action opens a document through the
 * ActivityHost, and any other action launches the file manager, with GET_CONTENT also putting the
 * activity in picker mode. onCreate sets up properties, resources, file utilities and storage
 * before it builds the host and calls startCustomActivity. onActivityResult then chains the next
 * step: it opens the picked document, returns it to the caller, or relaunches the file manager
 * after cleanup. resumeCount, raised on each result and lowered on each pause, lets onResume
 * notice a return that brought no result.
 */
package com.qo.android.quickoffice;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.qo.android.filesystem.StorageHelper;
import com.qo.logger.Log;

import unnamed.ActivityHost;
import unnamed.AppProperties;
import unnamed.DispatchRunnable;
import unnamed.FileManagerLauncher;
import unnamed.FileUtils;
import unnamed.LaunchFileManagerTask;
import unnamed.ResourceManager;
import unnamed.StartupCallback;

public class QuickofficeDispatcherBase extends Activity {

   /* Fields */

   protected boolean modePicker;
   protected boolean modeExternalPicker;

   /**
    * Set by every activity result, so onDestroy runs the host cleanup only when a result has
    * arrived; cleared on destroy.
    */
   private boolean resultReceived = false;
   /**
    * Only the first file manager launch passes this flag on; startCustomActivity clears it
    * afterwards.
    */
   private boolean newTask = false;
   /**
    * Starts at 1. Launching the picker pauses this activity (0), and its result brings the count
    * back to 1 before onResume. A pause and resume with no result leaves it at 0.
    */
   private int resumeCount = 1;
   private ActivityHost dispatcher;
   
   /* Methods */


   public static ActivityHost getDispatcher(QuickofficeDispatcherBase base) {
      return base.dispatcher;
   }


   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      resultReceived = true;
      ResourceManager.releaseResources();
      resumeCount += 1;

      // Read before the switch, so it may be null for every request code.
      String filePath = FileManagerLauncher.getPickedPath(data);

      switch (requestCode) {
         // file picker
         case 1:

            // A null result, whatever its code, closes the dispatcher.
            if (data == null) {
               finish();
            } else if (filePath != null) {
               // Result 1 passes the picker's intent to our caller unchanged.
               if (resultCode == 1) {
                  setResult(1, data);
                  finish();
               } else if (modePicker) {
                  Intent pickerResult = new Intent();
                  // In picker mode the caller gets a file URI built from the media path, together
                  // with the file's MIME type.
                  Uri uri = Uri.parse("file://" + FileUtils.toMediaPath(filePath));

                  String fn = FileUtils.getMimeType(filePath);

                  pickerResult.setDataAndType(uri, fn);
                  setResult(RESULT_OK, pickerResult);
                  finish();
               } else {
                  dispatcher.openDocument(filePath, 2, data);
               }
            } else {
               // No file picked
               finish();
            }

            break;

         case 2:
         case 4:

            // Results 3 and 4 reopen the document named in the "documentPath" extra and return,
            // which skips the cleanup below. Result 4 also shows the exitFeedback text.
            if (resultCode == 3) {
               Bundle bundle = data.getExtras();

               if (bundle != null) {
                  String key = bundle.getString("documentPath");
                  dispatcher.openDocument(key, 2, data);

                  return;
               }
            }

            if (resultCode == 4) {
               Bundle bundle = data.getExtras();

               if (bundle != null) {
                  String exitFeedback = bundle.getString("exitFeedback");
                  Toast.makeText(getApplicationContext(), exitFeedback, Toast.LENGTH_SHORT).show();

                  String key = bundle.getString("documentPath");
                  dispatcher.openDocument(key, 2, data);

                  return;
               }
            }
            if (resultCode == 2) {
               Bundle bundle = data.getExtras();

               if (bundle != null) {
                  String exitFeedback = bundle.getString("exitFeedback");
                  Toast.makeText(getApplicationContext(), exitFeedback, Toast.LENGTH_SHORT).show();
               }
            }

            // The progress spinner stays visible while the host cleans up before the follow-up
            // task runs.
            getWindow().setFeatureInt(Window.FEATURE_INDETERMINATE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

            // A viewer returns 1 with the file its picker chose, as case 3 reads it.
            if (resultCode == RESULT_OK || resultCode == 1) {
               dispatcher.runAfterCleanup(requestCode, new DispatchRunnable(this, filePath, data));
            } else {
               // Any other result, such as a cancel, returns the user to the file manager once
               // cleanup finishes.
               dispatcher.runAfterCleanup(requestCode, new LaunchFileManagerTask(this));
            }

            break;

         case 3:

            if (resultCode == 1) {
               dispatcher.openDocument(filePath, 3, data);
            } else if (resultCode == 3) {
               Bundle bundle = data.getExtras();

               if (bundle != null) {
                  String path = bundle.getString("documentPath");
                  dispatcher.openDocument(path, 2, data);
               }
            } else {
               // Other results run cleanup with no follow-up task, then close the dispatcher.
               dispatcher.runAfterCleanup(requestCode, null);
               finish();
            }

            break;

         default:
            break;
      }
   }


   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

      AppProperties.initProps(getIntent().getExtras());
      ResourceManager.initializeFor(this);

      Intent intent = getIntent();
      // Masking the flags keeps only the NEW_TASK bit; it is forwarded to the first file manager
      // launch.
      newTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK;

      FileUtils.setDataSource(new StartupCallback(this));
      FileUtils.initStorageNames(this);
      FileUtils.initIcons(this);
      StorageHelper.initStorage(this, "qo", false);

      String action = intent.getAction();
      // The host has to exist before startCustomActivity, because the VIEW path calls it at once.
      dispatcher = new ActivityHost(this);
      startCustomActivity(action, intent);
   }


   @Override
   protected void onDestroy() {
      // Code 2 cleanup runs only on a real finish, not on a configuration-change destroy, and only
      // after some result came back.
      if (this.isFinishing()) {
         if (resultReceived) {
            dispatcher.runAfterCleanup(2, null);
         }
      }

      resultReceived = false;

      super.onDestroy();
   }


   @Override
   protected void onPause() {
      super.onPause();
      resumeCount -= 1;
   }


   @Override
   protected void onResume() {
      super.onResume();

      // A count of 0 or less means the activity came back with no result. VIEW launches simply
      // close; other launches restart the picker and reset the count.
      if (resumeCount <= 0) {
         if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            finish();
         } else {
            // start file picker after returning from unknown activity also
            Log.error("QO dispatch: emergency start of file picker");
            FileManagerLauncher.launch(this, FileUtils.getAudioExtensions(), null, false, false);
            resumeCount = 1;
         }
      }
   }


   @Override
   protected void onStop() {
      ResourceManager.resetDefaults();
      super.onStop();
   }


   protected void startCustomActivity(String action, Intent intent) {
      ResourceManager.clearCache();
      if (Intent.ACTION_GET_CONTENT.equals(action)) {
         modePicker = true;
         // getCallingPackage is null when the activity was not started for a result, so that case
         // also counts as external.
         if (!getPackageName().equals(getCallingPackage())) {
            modeExternalPicker = true;
         }
      } if (Intent.ACTION_VIEW.equals(action)) {
         dispatcher.openNewDocument(3);
      } else {		 
         Bundle filter = null;
		 try {
            // Any meta-data on this activity's component becomes the launcher's filter bundle and
            // turns off "enablePremier" on the intent.
            ActivityInfo ai = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            filter = ai.metaData;
            if (filter != null) {
               getIntent().putExtra("enablePremier", false);
            }
		 }catch (Exception e) {
            Log.error("getPackageInfo: ", e);
         }
         		 
         if( modeExternalPicker ) {
		    if (filter == null) {
		       filter = new Bundle();
		    }
		    
			filter.putBoolean("modeExternalPicker", true);		 
         }
		 
		 if (filter == null) {
		    filter = new Bundle();
		 }
		 
		 // firstLaunch is set on every launch from here, so the bundle is created if it is still
		 // null.
		 filter.putBoolean("firstLaunch", true);
         FileManagerLauncher.launch(this, FileUtils.getAudioExtensions(), filter, modeExternalPicker, newTask);
         newTask = false;
      }
   }

}
