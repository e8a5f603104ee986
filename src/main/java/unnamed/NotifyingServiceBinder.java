/*
 * Binder that holds the NotifyingService it was created for. onTransact passes every call to
 * Binder's default handling and adds no transaction codes.
 */
package unnamed;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.qo.android.updates.NotifyingService;

public class NotifyingServiceBinder
  extends Binder
{
  final NotifyingService service;
  
  public NotifyingServiceBinder(NotifyingService serviceValue)
  {
    service = serviceValue;
  }
  
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    return super.onTransact(code, data, reply, flags);
  }
}
