package com.ixvera.backduofen.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.*;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.widget.*;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.nfc.EpaperDisplay;
import com.ixvera.backduofen.server.StubServer;
import com.ixvera.base.updater.SpUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.io.*;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app's start, with Robolectric as its host: boots the manifest's Application and launcher
 * activity, with the server stand-in (StubServer) on loopback, and plays a script of a person's
 * actions: mvn -q test -Dtest=Host -Dscript=stubs/host/first-launch.txt
 * (not matched by surefire's default includes). One action a line, '#' comments:
 *   tap ID | tap "text" | type ID TEXT | back | wait MS | shot NAME | open CLASS [key=value ...]
 *   wechat pay|share ERRCODE (WeChat answering the app, as its result intent) | wechat none (WeChat
 *     taken off the phone; it is installed at boot, and what the app sends it is printed)
 *   swipe ID down|up (a finger dragged over the view: down pulls to refresh, up scrolls on)
 *   submit ID (the keyboard's action key on a text field: search, send)
 *   append ID TEXT (typed at the end of a text field as a keyboard commits it: its input filters see TEXT)
 *   permit [no] (the system's permission dialog answered: allow, or deny)
 *   gallery FILE... (pictures put on the phone: the gallery that PictureSelector reads lists them)
 *   camera FILE (the camera app asked for a picture takes FILE: written to the intent's output)
 *   sleep MS (wall-clock time passes, for code that reads it: PictureSelector's 800 ms tap guard)
 *   nfc tag [W H COLOURS] | nfc away | nfc save FILE (the e-paper display stand-in brought to the
 *     phone: its tag goes to the activity that asked for tags; taken away; its image as a PNG)
 *   nfc off | nfc on | nfc none (the phone's NFC switched off, on, or a phone without NFC)
 *   drag ID X0 Y0 [X1 Y1] (a finger on the view at X0,Y0 dp from its top left, moved to X1,Y1, lifted)
 *   hold ID|"text" (a long press)
 *   music FILE... (audio files put on the phone: its media store's music lists them)
 * ID#N is the Nth (from 1) view with that id on the screen, in layout order (a grid's cells).
 * "$SERVER" in a line is the server stand-in's base URL, "$SMS" the newest SMS code it sent
 * (waited for, up to 10 s, when none came since the last one a line used).
 * An activity started for a result hands it to the activity that asked when it finishes; one that
 * another app opened ("open") prints its result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Host {
  private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
  private final List<String> external = new ArrayList<>();
  /** Every activity the app opened, in order, finished ones too. */
  public final List<Activity> opened = new ArrayList<>();
  /** Every intent the app sent to other apps (the system's settings...), in order. */
  public final List<Intent> sentOut = new ArrayList<>();
  private Application app;
  private Set<Thread> baseline;
  private int toasts;
  /** The phone's media store: gallery and camera pictures. */
  private MediaStoreProvider media;
  /** The camera app and the system's permission dialog asked for, each with the activity waiting. */
  private Ask camera;
  private Ask permission;
  /** Activities started for a result: the activity that asked and the intent it sent. */
  private final Map<Activity, Ask> askers = new HashMap<>();

  private record Ask(Activity asker, Intent intent) {}

  @Test
  public void run() throws Exception {
    boot();
    try {
      String script = System.getProperty("script");
      for (String line : script == null ? List.<String>of() : Files.readAllLines(new File(script).toPath())) {
        line = line.strip().replace("$SERVER", StubServer.start());
        if (line.contains("$SMS")) line = line.replace("$SMS", sms());
        if (!line.isEmpty() && !line.startsWith("#")) play(line);
      }
    } finally {
      close();
    }
  }

  /** Launches the app as the launcher would; the tests start the same way. */
  public void boot() throws Exception {
    String base = StubServer.start(); // already started before the Application (RoutesDexFile)
    app = RuntimeEnvironment.getApplication(); // Robolectric made the manifest's Application
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    new File("/storage/emulated/0/DCIM").mkdirs(); // the phone's shared storage, which apps also write by its path
    ShadowEnvironment.addExternalDir("emulated/0"); // the volume whose all-files access an app can be granted
    media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    ComponentName cameraApp = new ComponentName("com.android.camera", "com.android.camera.Camera"); // answered by "camera"
    IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
    capture.addCategory(Intent.CATEGORY_DEFAULT);
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(cameraApp);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
    install("com.android.providers.downloads"); // the system's download manager
    install(WECHAT); // the WeChat app stand-in: "wechat" answers for it, "wechat none" takes it away
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
    baseline = new HashSet<>(Thread.getAllStackTraces().keySet());
    smsUsed = StubServer.codesSent();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    System.out.println("app " + app.getClass().getName() + ", launcher " + launch.getComponent().getShortClassName()
        + ", server " + base);
    app.startActivity(launch);
    after();
  }

  /** A package installed on the phone, signed by its own certificate (no activity: what it is sent is printed). */
  private void install(String name) {
    android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
    p.packageName = name;
    p.applicationInfo = new android.content.pm.ApplicationInfo();
    p.applicationInfo.packageName = name;
    p.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature(name.getBytes())}; // its own certificate
    shadowOf(app.getPackageManager()).installPackage(p);
  }

  /** A later launch (agreement taken, guide seen), nobody signed in: the splash leaves for the main screen. */
  public void launchSignedOut() throws Exception {
    AccountManger.getInstance().logout(); // the account outlives a test's Application
    SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
    sp.putBoolean("isFirst", true);
    sp.putBoolean("isStart", true);
    boot();
    play("wait 3100");
  }

  /** Signs in from the mine tab's header with the SMS code, as a person does: the account's token. */
  public String signInFromMineTab(String mobile) throws Exception {
    for (String step : new String[] {"tap ll_mine_tab", "tap ll_header", "tap iv_agree_check", "tap tv_sign",
        "type edt_phone " + mobile, "tap ll_sign"}) {
      play(step);
    }
    play("type edt_code " + sms()); // the code the step before sent
    if (!AccountManger.getInstance().isLogin()) throw new IllegalStateException("not signed in as " + mobile);
    return AccountManger.getInstance().getUserInfo().user_token;
  }

  private int smsUsed;

  /** The newest SMS code; when none came since the last one used, its request is waited for (up to 10 s). */
  public String sms() throws InterruptedException {
    for (long end = System.currentTimeMillis() + 10000; StubServer.codesSent() == smsUsed && System.currentTimeMillis() < end; ) {
      Thread.sleep(20);
      settle();
    }
    if (StubServer.codesSent() == smsUsed) System.out.println("  (no new SMS code in 10 s: the last one)");
    smsUsed = StubServer.codesSent();
    return StubServer.lastCode();
  }

  /** A form POST to the server stand-in, as another device sends it (token null: none): its JSON answer. */
  public static JsonObject post(String path, String token, String form) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start() + path).openConnection();
    c.setDoOutput(true);
    if (token != null) c.setRequestProperty("user-token", token);
    try (OutputStream os = c.getOutputStream()) {
      os.write(form.getBytes(StandardCharsets.UTF_8));
    }
    return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
  }

  /** Another person signs in by SMS code over plain HTTP: the account's userinfo (user_token, user_nickname...). */
  public static JsonObject signIn(String mobile) throws Exception {
    JsonObject code = post("/api/v1/5b5bdc44796e8", null, "mobile=" + mobile + "&type=3");
    return post("/api/v1/5c78dca45ebc1", null, "mobile=" + mobile + "&code=" + code.getAsJsonObject("data").get("code").getAsString())
        .getAsJsonObject("data").getAsJsonObject("userinfo");
  }

  /** One action of a script, then the screen it leaves. */
  public void play(String line) throws Exception {
    System.out.println("> " + line);
    try { step(line); } catch (Exception e) { System.out.println("  !! " + e); }
    after();
  }

  public void close() {
    while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
  }

  private void step(String line) throws Exception {
    String[] w = line.split("\\s+", 3);
    switch (w[0]) {
      case "tap":
        View v = find(line.substring(3).strip());
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (!v.isEnabled()) throw new IllegalStateException("not enabled: a tap does nothing");
        if (!v.isClickable() && v.getParent() instanceof AdapterView) { // an item of a list or grid view
          AdapterView<?> list = (AdapterView<?>) v.getParent();
          int at = list.getPositionForView(v);
          list.performItemClick(v, at, list.getItemIdAtPosition(at));
        } else {
          v.performClick();
        }
        break;
      case "type":
        View target = find(w[1]);
        target.requestFocus();
        if (target instanceof TextView) {
          ((TextView) target).setText(w.length > 2 ? w[2] : "");
        } else { // a view of its own that reads keys, such as a code entry
          KeyCharacterMap keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
          for (KeyEvent key : keys.getEvents((w.length > 2 ? w[2] : "").toCharArray())) target.dispatchKeyEvent(key);
        }
        break;
      case "back": back(); break;
      case "wait": // time passes with the screen drawn every 100 ms: scrolls and view animations go on
        for (long left = Long.parseLong(w[1]); left > 0; left -= 100) {
          shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, left)));
          for (View root : windows()) root.draw(new Canvas(frame(root)));
        }
        break;
      case "shot": System.out.println("  shot " + shot(w[1])); break;
      case "open": open(line.split("\\s+")); break;
      case "wechat":
        if ("none".equals(w[1])) shadowOf(app.getPackageManager()).removePackage(WECHAT);
        else wechat(w[1], Integer.parseInt(w[2]));
        break;
      case "swipe": swipe(find(w[1]), "down".equals(w[2])); break;
      case "drag": drag(find(w[1]), Arrays.stream(line.split("\\s+")).skip(2).mapToDouble(Double::parseDouble).toArray()); break;
      case "submit": // the keyboard's action key (search, send, done) on a text field
        TextView field = (TextView) find(w[1]);
        field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        break;
      case "append": // a keyboard's commit at the end of the text, through the field's input filters
        EditText edit = (EditText) find(w[1]);
        edit.requestFocus();
        edit.setSelection(edit.length());
        edit.getText().append(w.length > 2 ? w[2] : "");
        break;
      case "permit": permit(w.length < 2 || !"no".equals(w[1])); break;
      case "gallery":
        for (String file : line.split("\\s+")) if (!file.equals("gallery")) System.out.println("  gallery " + media.add(new File(file)));
        break;
      case "camera": camera(new File(w[1])); break;
      case "sleep": Thread.sleep(Long.parseLong(w[1])); break;
      case "nfc": nfc(line.split("\\s+")); break;
      case "hold": find(line.substring(4).strip()).performLongClick(); break;
      case "music":
        for (String file : line.split("\\s+")) {
          if (!file.equals("music")) System.out.println("  music " + media.add(new File(file), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MUSIC));
        }
        break;
      default: throw new IllegalArgumentException("unknown action " + w[0]);
    }
  }

  /** Run until quiet, follow activity changes, then print what the screen shows. */
  private void after() throws Exception {
    do settle(); while (follow());
    Activity a = current();
    System.out.println("  activity " + (a == null ? "(none)" : a.getClass().getName()));
    for (View root : windows()) System.out.println("  window " + label(root) + " " + texts(root, new ArrayList<>()));
    if (ShadowToast.shownToastCount() > toasts) System.out.println("  toast \"" + toastText() + "\"");
    toasts = ShadowToast.shownToastCount();
    for (String e : external) System.out.println("  external " + e);
    external.clear();
    if (permission != null) System.out.println("  asks permission " + Arrays.toString(permission.intent().getStringArrayExtra(PERMISSION_NAMES)));
  }

  private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
  private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

  /** The system's permission dialog answers the activity that asked: all allowed, or all denied. */
  private void permit(boolean allow) {
    if (permission == null) throw new IllegalStateException("no permission asked");
    Ask ask = permission;
    permission = null;
    String[] names = ask.intent().getStringArrayExtra(PERMISSION_NAMES);
    if (allow) shadowOf(app).grantPermissions(names);
    int[] results = new int[names.length];
    Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    Intent answer = new Intent().putExtra(PERMISSION_NAMES, names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
    shadowOf(ask.asker()).receiveResult(ask.intent(), Activity.RESULT_OK, answer);
  }

  /** The e-paper display stand-in the "nfc" action brings to the phone: 400x300, three colours. */
  public EpaperDisplay display = new EpaperDisplay(400, 300, 3);

  /** The phone's NFC (on at boot) and the display: a tag brought goes to the foreground dispatch. */
  private void nfc(String[] w) throws Exception {
    NfcAdapter adapter = NfcAdapter.getDefaultAdapter(app);
    switch (w[1]) {
      case "none": // the adapter that open screens hold reads as off, and none is handed out any more
        if (adapter != null) shadowOf(adapter).setEnabled(false);
        ShadowNfcAdapter.setNfcHardwareExists(false);
        break;
      case "off": case "on":
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled("on".equals(w[1]));
        break;
      case "away": EpaperDisplay.bring(null); break;
      case "save": System.out.println("  display image " + display.savePng(new File(w[2]))); break;
      case "tag":
        if (w.length > 4) display = new EpaperDisplay(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
        Tag tag = EpaperDisplay.bring(display);
        if (adapter == null || !adapter.isEnabled()) throw new IllegalStateException("the phone's NFC is off: no tag read");
        ShadowNfcAdapter nfc = shadowOf(adapter);
        if (current() == null || nfc.getEnabledActivity() != current()) throw new IllegalStateException("no app asked for tags");
        stack.peek().newIntent(new Intent(shadowOf(nfc.getIntent()).getSavedIntent()).putExtra(NfcAdapter.EXTRA_TAG, tag));
        break;
      default: throw new IllegalArgumentException("nfc tag|away|save|off|on|none");
    }
  }

  /** The camera app takes the picture: written to the intent's EXTRA_OUTPUT, RESULT_OK to the asker. */
  private void camera(File picture) throws IOException {
    if (camera == null) throw new IllegalStateException("no app asked for the camera");
    Ask ask = camera;
    camera = null;
    android.net.Uri out = ask.intent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    try (OutputStream os = app.getContentResolver().openOutputStream(out)) {
      Files.copy(picture.toPath(), os);
    }
    media.written(out);
    shadowOf(ask.asker()).receiveResult(ask.intent(), Activity.RESULT_OK, new Intent());
  }

  /** The latest toast's text; a toast that shows a view of its own (ToastUtils') has it there. */
  public static String toastText() {
    Toast toast = ShadowToast.getLatestToast();
    return ShadowToast.getTextOfLatestToast() != null || toast == null ? ShadowToast.getTextOfLatestToast() : viewText(toast.getView());
  }

  private static String viewText(View v) {
    if (v instanceof TextView) return ((TextView) v).getText().toString();
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      String text = viewText(((ViewGroup) v).getChildAt(i));
      if (text != null) return text;
    }
    return null;
  }

  /**
   * Background work (OkHttp, plain threads) posts to the paused main looper, which runs only when
   * idled: idle, sleep 5 ms, repeat until looper, server and new app threads were quiet 3 times.
   */
  private void settle() throws InterruptedException {
    long end = System.currentTimeMillis() + 5000;
    int quiet = 0;
    for (String busy = ""; quiet < 3; Thread.sleep(5)) {
      busy = !shadowOf(Looper.getMainLooper()).isIdle() ? "main looper" : StubServer.BUSY.get() > 0 ? "server" : busyThread();
      shadowOf(Looper.getMainLooper()).idle();
      quiet = busy == null ? quiet + 1 : 0;
      if (System.currentTimeMillis() > end) {
        System.out.println("  (still busy after 5 s: " + busy + ")");
        break;
      }
    }
  }

  /** Threads that wait in native code for as long as the app runs (a file watcher an SDK starts). */
  private static final Set<String> WATCHERS = Set.of("FileSystemWatchService");

  /** A Java thread started since boot that runs (socket reads count) or waits for a lock. */
  private String busyThread() {
    for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
      Thread.State s = e.getKey().getState(); // native-only threads (RenderThread) show no frames
      if ((s == Thread.State.RUNNABLE || s == Thread.State.BLOCKED) && e.getValue().length > 0
          && !baseline.contains(e.getKey()) && !WATCHERS.contains(e.getKey().getName())) return e.getKey().getName();
    }
    return null;
  }

  /** Start the app's own activities it asked for, note other intents, drop finished activities. */
  private boolean follow() throws ClassNotFoundException {
    boolean changed = false;
    // the asker: the activity on top; each start is logged with its request code (-1: no result).
    // Robolectric hands the starts newest first: they are opened in the order the app made them.
    Activity asking = current(), below = asking; // a screen of the app asked from a closing top: a callback it ran for the one below
    for (ActivityController<? extends Activity> c : stack) if (below != null && below.isFinishing() && !c.get().isFinishing()) below = c.get();
    Deque<Intent> starts = new ArrayDeque<>();
    Deque<Integer> requests = new ArrayDeque<>();
    for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
      ShadowActivity.IntentForResult logged = asking == null ? null : shadowOf(asking).getNextStartedActivityForResult();
      starts.push(i);
      requests.push(logged == null ? -1 : logged.requestCode);
    }
    for (Intent i; (i = starts.poll()) != null; changed = true) {
      int requestCode = requests.poll();
      ResolveInfo ri = app.getPackageManager().resolveActivity(i, 0);
      boolean own = ri != null && ri.activityInfo.packageName.equals(app.getPackageName());
      Activity asker = own ? below : asking;
      if (!own) {
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())) camera = new Ask(asker, i);
        if (PERMISSIONS.equals(i.getAction())) { // printed as "asks permission"; granted ones: no dialog
          permission = new Ask(asker, i);
          boolean granted = true;
          for (String name : i.getStringArrayExtra(PERMISSION_NAMES)) granted &= app.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
          if (granted) permit(true);
        } else {
          external.add(i.getComponent() != null && WECHAT.equals(i.getComponent().getPackageName()) ? toWeChat(i) : i.toString());
          sentOut.add(i);
        }
        continue;
      }
      Intent asked = new Intent(i);
      ActivityController<? extends Activity> prev = stack.peek();
      if (prev != null) prev.pause();
      Class<? extends Activity> cls = Class.forName(ri.activityInfo.name).asSubclass(Activity.class);
      stack.push(Robolectric.buildActivity(cls, i.setClassName(app, ri.activityInfo.name)).setup());
      opened.add(stack.peek().get());
      if (requestCode >= 0) askers.put(stack.peek().get(), new Ask(asker, asked));
      if (prev != null) prev.stop();
    }
    for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
      if (!c.get().isFinishing()) continue;
      boolean top = c == stack.peek();
      stack.remove(c);
      if (top) c.pause();
      if (top && !stack.isEmpty()) stack.peek().restart();
      Ask ask = askers.remove(c.get()); // started for a result: the asker gets it before it resumes
      if (ask != null && !ask.asker().isDestroyed()) {
        shadowOf(ask.asker()).receiveResult(ask.intent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
      } else if (ask == null && shadowOf(c.get()).getResultIntent() != null) { // opened by another app: what it hands back
        Bundle b = shadowOf(c.get()).getResultIntent().getExtras();
        System.out.println("  result " + shadowOf(c.get()).getResultCode() + " " + (b == null ? "{}" : b.keySet().stream().map(k -> k + "=" + b.get(k)).toList()));
      }
      if (top && !stack.isEmpty()) stack.peek().resume().windowFocusChanged(true);
      (top ? c.stop() : c).destroy(); // one below the top was stopped already
      changed = true;
    }
    return changed;
  }

  public Activity current() { return stack.isEmpty() ? null : stack.peek().get(); }

  /** The texts on the screen now, every window's, as the steps print them. */
  public String screen() {
    List<String> out = new ArrayList<>();
    for (View root : windows()) texts(root, out);
    return String.join(" ", out);
  }

  /**
   * Root views of the current activity's visible windows, bottom to top: WindowManagerGlobal holds
   * every window's root (activity DecorView, Dialog DecorView, PopupWindow PopupDecorView). A dialog's
   * LayoutParams.token is the activity token, a popup's the window token of the window it hangs on.
   */
  private List<View> windows() {
    List<View> out = new ArrayList<>();
    if (current() == null) return out;
    View decor = current().getWindow().getDecorView();
    Set<IBinder> tokens = new HashSet<>();
    tokens.add(((LayoutParams) decor.getLayoutParams()).token);
    for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
      if (root != decor && !tokens.contains(((LayoutParams) root.getLayoutParams()).token)) continue;
      tokens.add(root.getWindowToken());
      if (root.getVisibility() == View.VISIBLE) out.add(root);
    }
    return out;
  }

  private static String label(View root) {
    int type = ((LayoutParams) root.getLayoutParams()).type;
    return (type == LayoutParams.TYPE_BASE_APPLICATION ? "activity" : type == LayoutParams.TYPE_APPLICATION ? "dialog"
        : type >= LayoutParams.FIRST_SUB_WINDOW && type <= LayoutParams.LAST_SUB_WINDOW ? "popup" : "type" + type)
        + "(" + root.getClass().getSimpleName() + ")";
  }

  /** Texts of the TextViews on the screen as id="text" (EditText hints as id=[hint]). */
  private static List<String> texts(View v, List<String> out) {
    if (v.getVisibility() != View.VISIBLE) return out;
    if (v instanceof TextView && v.getGlobalVisibleRect(new Rect())) { // on the screen, not a pager's next page
      TextView tv = (TextView) v;
      String id = "";
      try { if (v.getId() != View.NO_ID && v.getId() != 0) id = v.getResources().getResourceEntryName(v.getId()) + "="; }
      catch (RuntimeException noName) { }
      if (tv.length() > 0) out.add(id + "\"" + tv.getText() + "\"");
      else if (tv instanceof EditText && tv.getHint() != null) out.add(id + "[" + tv.getHint() + "]");
    }
    if (v instanceof WebView) { // the page it was given: a URL, or the HTML text itself
      ShadowWebView web = shadowOf((WebView) v);
      out.add("web " + (web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : web.getLastLoadedUrl()));
    }
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      texts(((ViewGroup) v).getChildAt(i), out);
    }
    return out;
  }

  /** An id name (the app's, else android's) or "visible text" (any case), topmost window first; ID#N the Nth in layout order. */
  public View find(String sel) {
    int nth = !sel.startsWith("\"") && sel.contains("#") ? Integer.parseInt(sel.substring(sel.indexOf('#') + 1)) : 0;
    if (nth > 0) sel = sel.substring(0, sel.indexOf('#'));
    String text = sel.startsWith("\"") ? sel.substring(1, sel.lastIndexOf('"')) : null;
    int id = text != null ? 0 : app.getResources().getIdentifier(sel, "id", app.getPackageName());
    if (id == 0 && text == null) id = app.getResources().getIdentifier(sel, "id", "android");
    List<View> roots = windows();
    if (nth > 0) {
      List<View> all = new ArrayList<>();
      for (View root : roots) every(root, id, all);
      if (all.size() >= nth) return all.get(nth - 1);
    }
    for (int i = roots.size() - 1; nth == 0 && i >= 0; i--) {
      View v = search(roots.get(i), text, id);
      if (v != null) return v;
    }
    throw new IllegalArgumentException("no visible view " + sel);
  }

  private static void every(View v, int id, List<View> out) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v.getId() == id && v.getGlobalVisibleRect(new Rect())) out.add(v);
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) every(((ViewGroup) v).getChildAt(i), id, out);
  }

  private static View search(View v, String text, int id) {
    if (v.getVisibility() != View.VISIBLE) return null;
    if ((text != null ? v instanceof TextView && text.equalsIgnoreCase(((TextView) v).getText().toString())
        : id != 0 && v.getId() == id) && v.getGlobalVisibleRect(new Rect())) return v; // on the screen
    for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
      View found = search(((ViewGroup) v).getChildAt(i), text, id);
      if (found != null) return found;
    }
    return null;
  }

  private Bitmap frame;

  private Bitmap frame(View root) {
    int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
    if (frame == null || frame.getWidth() < w || frame.getHeight() < h) frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    return frame;
  }

  /** A finger put on the view's middle and dragged two thirds of its height, in small moves. */
  private static void swipe(View v, boolean down) {
    int[] at = new int[2];
    v.getLocationInWindow(at);
    float x = at[0] + v.getWidth() / 2f, y0 = at[1] + v.getHeight() / (down ? 6f : 1.2f);
    float dy = (down ? 1 : -1) * v.getHeight() * 2 / 3f;
    long t = SystemClock.uptimeMillis();
    View root = v.getRootView();
    root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
    for (int i = 1; i <= 20; i++) {
      root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y0 + dy * i / 20, 0));
    }
    root.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x, y0 + dy, 0));
  }

  /** A finger put on the view at (x0, y0) dp, moved in steps to (x1, y1), lifted: 300 ms pass. */
  private static void drag(View v, double... dp) {
    float d = v.getResources().getDisplayMetrics().density;
    int[] at = new int[2];
    v.getLocationInWindow(at);
    float x0 = at[0] + (float) dp[0] * d, y0 = at[1] + (float) dp[1] * d;
    float x1 = dp.length > 3 ? at[0] + (float) dp[2] * d : x0, y1 = dp.length > 3 ? at[1] + (float) dp[3] * d : y0;
    View root = v.getRootView();
    long t = SystemClock.uptimeMillis();
    root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
    for (int i = 1; i <= 10; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
  }

  /** BACK key to the topmost focusable window: closes a dialog or popup, else goes to the activity. */
  private void back() {
    List<View> roots = windows();
    for (int i = roots.size() - 1; i >= 0; i--) {
      View root = roots.get(i);
      if ((((LayoutParams) root.getLayoutParams()).flags & LayoutParams.FLAG_NOT_FOCUSABLE) != 0) continue;
      root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
      return;
    }
  }

  /** PNG of the current activity's windows, each placed by its gravity/x/y, dimmed behind dialogs. */
  private File shot(String name) throws Exception {
    View decor = current().getWindow().getDecorView();
    Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmp);
    Rect screen = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
    for (View root : windows()) {
      LayoutParams lp = (LayoutParams) root.getLayoutParams();
      if ((lp.flags & LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb(lp.dimAmount, 0, 0, 0));
      Rect r = new Rect();
      Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity, root.getWidth(), root.getHeight(),
          screen, lp.x, lp.y, r, root.getLayoutDirection());
      canvas.save();
      canvas.translate(r.left, r.top);
      root.draw(canvas);
      canvas.restore();
    }
    File out = new File("target/screenshots/" + name + ".png");
    out.getParentFile().mkdirs();
    try (OutputStream os = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, os); }
    return out;
  }

  private static final String WECHAT = "com.tencent.mm";
  /** The last message WeChat received: its answer carries its transaction back. */
  public SendMessageToWX.Req wechatReceived;

  /** What the served WeChat SDK sent the WeChat app: a message's scene, title, description and link. */
  private String toWeChat(Intent i) {
    if (i.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) return "WeChat " + i;
    SendMessageToWX.Req req = wechatReceived = new SendMessageToWX.Req(i.getExtras());
    WXMediaMessage m = req.message;
    return "WeChat received scene=" + req.scene + " title=" + m.title + " description=" + m.description + " "
        + (m.mediaObject instanceof WXWebpageObject ? "link=" + ((WXWebpageObject) m.mediaObject).webpageUrl
            : m.mediaObject.getClass().getSimpleName());
  }

  /**
   * WeChat stand-in: answers the app's .wxapi activity as WeChat does, through the served SDK's
   * own channel (MMessageActV2), which signs the intent the way the SDK's handleIntent checks it.
   */
  private void wechat(String kind, int errCode) throws Exception {
    BaseResp resp = "pay".equals(kind) ? new PayResp() : new SendMessageToWX.Resp();
    resp.errCode = errCode;
    resp.transaction = wechatReceived == null ? null : wechatReceived.transaction;
    Bundle bundle = new Bundle();
    resp.toBundle(bundle);
    bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
    MMessageActV2.Args args = new MMessageActV2.Args();
    args.targetPkgName = app.getPackageName();
    args.targetClassName = app.getPackageName() + ("pay".equals(kind) ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity");
    args.content = "weixin://sendresp";
    args.bundle = bundle;
    MMessageActV2.send(app, args);
    int before = opened.size();
    do settle(); while (follow());
    System.out.println("  WeChat's answer taken by " + (opened.size() > before ? opened.get(before).getClass().getSimpleName() : "no activity"));
  }

  /** open CLASS [k=v ...]: explicit intent with string extras, sent as another app would send it. */
  private void open(String[] w) {
    String cls = w[1].startsWith(".") ? app.getPackageName() + w[1] : w[1];
    Intent i = new Intent().setClassName(app.getPackageName(), cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    for (int k = 2; k < w.length; k++) {
      int eq = w[k].indexOf('=');
      i.putExtra(w[k].substring(0, eq), w[k].substring(eq + 1));
    }
    ResolveInfo ri = app.getPackageManager().resolveActivity(i, 0);
    if (ri == null) throw new IllegalArgumentException("no activity " + cls + " in the manifest");
    if (!ri.activityInfo.exported) System.out.println("  note: " + cls + " is not exported");
    app.startActivity(i);
  }
}
