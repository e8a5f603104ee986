package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: runs the program as Android would, under Robolectric. `mvn -Pstart test [-Dfile=PATH]`
 * starts the launcher with MAIN, or with VIEW for PATH and its MIME type; then it plays the system's part:
 * each activity that a running one starts is created (its result goes back to the one that asked for it),
 * started services run, and target/screen.png and target/screen.txt show the top screen.
 * Tests (import start.ProgramStart) use {@link #launch} and {@link Host} to drive the program the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

  static final String LAUNCHER = "com.qo.android.lg.Quickoffice";

  @Test
  public void start() throws Exception {
    String path = System.getProperty("start.file", "");
    Intent intent = path.isEmpty() ? mainIntent() : viewIntent(new File(path).getAbsoluteFile());
    Host host = launch(intent);
    host.follow(3000);
    // the system draws the screen as its views ask; views that load on drawing get to do so
    for (int i = 0; i < 10 && host.top() != null; i++) {
      host.frame();
      host.follow(300);
    }
    if (host.top() == null) {
      throw new IllegalStateException("no activity of the program runs; handed outside: " + host.outside);
    }
    File out = new File(System.getProperty("start.out", "target"));
    host.screenshot(new File(out, "screen.png"));
    String text = host.text();
    try (OutputStream os = new FileOutputStream(new File(out, "screen.txt"))) {
      os.write(text.getBytes(StandardCharsets.UTF_8));
    }
    System.out.println("top activity: " + host.top().getClass().getName() + "\n" + text);
  }

  public static Intent mainIntent() {
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    return intent.setComponent(new ComponentName("com.qo.android", LAUNCHER));
  }

  /** A VIEW intent for a file, with the MIME type that the system's type map gives its extension. */
  public static Intent viewIntent(File file) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(file), mimeType(file.getName()));
    return intent.setComponent(new ComponentName("com.qo.android", LAUNCHER));
  }

  static String mimeType(String name) {
    String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    String ooxml = "application/vnd.openxmlformats-officedocument.";
    switch (ext) {
      case "doc": case "dot": return "application/msword";
      case "docx": return ooxml + "wordprocessingml.document";
      case "txt": return "text/plain";
      case "xls": case "xlt": return "application/vnd.ms-excel";
      case "xlsx": return ooxml + "spreadsheetml.sheet";
      case "ppt": case "pps": return "application/vnd.ms-powerpoint";
      case "pptx": return ooxml + "presentationml.presentation";
      case "ppsx": return ooxml + "presentationml.slideshow";
      case "pdf": return "application/pdf";
      case "zip": return "application/zip";
      default: return "application/octet-stream";
    }
  }

  /** Starts the activity that the intent names and follows what it starts. */
  public static Host launch(Intent intent) {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    Host host = new Host();
    host.start(intent, -1);
    host.follow(500);
    return host;
  }

  /** The system's side: the stack of running activities, what they start, and what they return. */
  public static class Host {
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    final List<Integer> requestCodes = new ArrayList<>();
    /** Intents that no activity of this program handles (they would go to another app). */
    public final List<Intent> outside = new ArrayList<>();
    public final List<Service> services = new ArrayList<>();

    public Activity top() {
      return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    void start(Intent intent, int requestCode) {
      ComponentName component = intent.getComponent();
      if (component == null) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
          outside.add(intent);
          return;
        }
        component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
      }
      Class<? extends Activity> type;
      try {
        type = Class.forName(component.getClassName()).asSubclass(Activity.class);
      } catch (ClassNotFoundException e) {
        outside.add(intent);
        return;
      }
      if (!stack.isEmpty()) {
        stack.get(stack.size() - 1).pause().stop();
      }
      stack.add(Robolectric.buildActivity(type, intent).setup());
      requestCodes.add(requestCode);
    }

    /** Lets the program run until nothing new happens for quietMillis (or a minute passes). */
    public Host follow(long quietMillis) {
      long end = System.currentTimeMillis() + 60000;
      long quietSince = System.currentTimeMillis();
      while (System.currentTimeMillis() < end && !stack.isEmpty()) {
        shadowOf(Looper.getMainLooper()).idle();
        if (step()) {
          quietSince = System.currentTimeMillis();
          continue;
        }
        if (System.currentTimeMillis() - quietSince > quietMillis) {
          break;
        }
        try {
          Thread.sleep(20);
        } catch (InterruptedException e) {
          break;
        }
        if (!shadowOf(Looper.getMainLooper()).isIdle()) {
          quietSince = System.currentTimeMillis();
        }
      }
      return this;
    }

    private Bitmap frame;

    /** Draws the top window when a view in it asked to be drawn again, as the system's frames do. */
    public void frame() {
      View decor = top().getWindow().getDecorView();
      if (!decor.isDirty() || decor.getWidth() == 0 || decor.getHeight() == 0) {
        return;
      }
      if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
        frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
      }
      decor.draw(new Canvas(frame));
    }

    /** One thing the system does: start an activity or service, or close a finished activity. */
    boolean step() {
      Activity top = top();
      IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
      if (next != null) {
        start(next.intent, next.requestCode);
        return true;
      }
      Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
      if (service != null) {
        startService(service);
        return true;
      }
      if (top.isFinishing()) {
        int last = stack.size() - 1;
        ActivityController<? extends Activity> done = stack.remove(last);
        int requestCode = requestCodes.remove(last);
        int resultCode = shadowOf(top).getResultCode();
        Intent data = shadowOf(top).getResultIntent();
        done.pause().stop().destroy();
        if (!stack.isEmpty()) {
          ActivityController<? extends Activity> caller = stack.get(stack.size() - 1);
          if (requestCode >= 0) {
            shadowOf(caller.get()).callOnActivityResult(requestCode, resultCode, data);
          }
          caller.restart().resume();
        }
        return true;
      }
      return false;
    }

    void startService(Intent intent) {
      try {
        Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        services.add(service);
      } catch (ClassNotFoundException | RuntimeException e) {
        outside.add(intent);
      }
    }

    /** The dialog that shows over the top activity, if any. */
    public Dialog dialog() {
      Dialog dialog = ShadowDialog.getLatestDialog();
      return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The text of the top screen's visible views: the activity's, then a showing dialog's. */
    public String text() {
      StringBuilder sb = new StringBuilder();
      collect(top().getWindow().getDecorView(), sb);
      Dialog dialog = dialog();
      if (dialog != null) {
        sb.append("-- dialog --\n");
        collect(dialog.getWindow().getDecorView(), sb);
      }
      return sb.toString();
    }

    static void collect(View view, StringBuilder sb) {
      if (view.getVisibility() != View.VISIBLE) {
        return;
      }
      if (view instanceof TextView) {
        CharSequence text = ((TextView) view).getText();
        if (text != null && text.length() > 0) {
          sb.append(text).append('\n');
        }
      }
      if (view instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
          collect(group.getChildAt(i), sb);
        }
      }
    }

    /** Draws the top activity, with a showing dialog over it, into a PNG. */
    public void screenshot(File file) throws Exception {
      View decor = top().getWindow().getDecorView();
      int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
      int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
      if (decor.getWidth() == 0) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
      }
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      canvas.drawColor(Color.WHITE);
      decor.draw(canvas);
      Dialog dialog = dialog();
      if (dialog != null) {
        View view = dialog.getWindow().getDecorView();
        canvas.save();
        canvas.translate(Math.max(0, (width - view.getWidth()) / 2f), Math.max(0, (height - view.getHeight()) / 2f));
        view.draw(canvas);
        canvas.restore();
      }
      file.getParentFile().mkdirs();
      try (OutputStream os = new FileOutputStream(file)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
      }
    }
  }
}
