/*
 * When run, launches the file manager for the stored dispatcher, filtered to the audio extensions
 * from FileUtils, with a null argument and both flags false.
 */
package unnamed;

import com.qo.android.quickoffice.QuickofficeDispatcherBase;

public class LaunchFileManagerTask implements Runnable
{
  final QuickofficeDispatcherBase dispatcher;
  
  public LaunchFileManagerTask(QuickofficeDispatcherBase dispatcher) {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void run()
  {
    FileManagerLauncher.launch(dispatcher, FileUtils.getAudioExtensions(), null, false, false);
  }
}
