/*
 * Checks for an update on behalf of a service. Fetched info that is ready and newer than the
 * installed version triggers a notification. In every case the banner cache is then cleared and
 * the service stops itself.
 */
package unnamed;

import com.qo.android.base.ResourceHelper;
import com.qo.android.updates.MyStartupIntentReceiver;
import com.qo.android.updates.NotifyingService;

public class UpdateCheckTask
  implements Runnable
{
  final NotifyingService service;
  
  public UpdateCheckTask(NotifyingService serviceValue)
  {
    service = serviceValue;
  }
  
  public void run()
  {
    UpdateInfo updateInfo = new UpdateInfo();
    updateInfo = UpdateChecker.fetchUpdateInfo(service, 1);
    if ((updateInfo != null) && (UpdateChecker.isUpdateReady(updateInfo)))
    {
      String version = MyStartupIntentReceiver.getInstance().getVersion(service);
      if (DeviceQueryBuilder.isLessThan(version, updateInfo.updateVersion)) {
        NotifyingService.postNotification(service, ResourceHelper.getDrawableId("qo"), updateInfo);
      }
    }
    BannerWebViewHelper.clearCache(service);
    // Stopping last means the service ends once this check finishes, whatever its outcome.
    service.stopSelf();
  }
}
