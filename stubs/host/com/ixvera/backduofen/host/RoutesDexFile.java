package com.ixvera.backduofen.host;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import dalvik.system.DexFile;
import com.ixvera.backduofen.server.StubServer;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Host stand-in: ARouter finds its generated classes (com.alibaba.android.arouter.routes.*) by opening the APK's
 * dex files: ClassUtils.getSourcePaths gives ApplicationInfo.sourceDir (Robolectric: a temp dir),
 * then new DexFile(path).entries(). Here a DexFile lists those classes from the test class path.
 * Registered in robolectric.properties (shadows=com.ixvera.backduofen.host.RoutesDexFile).
 * ResetARouter (META-INF/services) re-arms ARouter.init before each test: its statics outlive the
 * test's Application (one sandbox per SDK), so navigation() would use an old test's context.
 * It also starts the server stand-in before the first Application, so the app's URL_HOST is it.
 */
@Implements(DexFile.class)
public class RoutesDexFile {
  private static final String ROUTES = "com/alibaba/android/arouter/routes/";

  // The constructor and close() need no shadow: Robolectric turns DexFile's natives into no-ops.
  @Implementation
  protected Enumeration<String> entries() throws Exception {
    List<String> names = new ArrayList<>();
    Enumeration<URL> urls = RoutesDexFile.class.getClassLoader().getResources(ROUTES);
    while (urls.hasMoreElements()) {
      URL url = urls.nextElement();
      if ("file".equals(url.getProtocol())) {
        String[] files = new File(url.toURI()).list();
        if (files != null) for (String f : files) add(names, ROUTES + f);
      } else if ("jar".equals(url.getProtocol())) {
        ((JarURLConnection) url.openConnection()).getJarFile().stream()
            .filter(e -> e.getName().startsWith(ROUTES)).forEach(e -> add(names, e.getName()));
      }
    }
    return Collections.enumeration(names);
  }

  private static void add(List<String> names, String path) {
    if (path.endsWith(".class")) names.add(path.substring(0, path.length() - 6).replace('/', '.'));
  }

  public static final class ResetARouter implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
      try {
        for (Class<?> c : List.of(ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))) {
          Field f = c.getDeclaredField("hasInit");
          f.setAccessible(true);
          f.setBoolean(null, false);
        }
        LogisticsCenter.suspend(); // clears route tables and cached providers
        StubServer.start();
      } catch (ReflectiveOperationException | IOException e) {
        throw new IllegalStateException(e);
      }
    }
  }
}
