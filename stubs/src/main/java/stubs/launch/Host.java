// Stand-in for Fabric Loader: reads fabric.mod.json from the mod jar, applies the mod's mixins with the Mixin
// library and starts the stand-in game. Start: Host <mod jar> [language, en_us when none is given].
package stubs.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public class Host extends URLClassLoader {
    // Loaded once, by the launcher's own loader; every other class is loaded here and passed through Mixin.
    private static final String[] SHARED = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "com.google.", "org.spongepowered.", "org.objectweb.", "org.slf4j.", "stubs.launch."};
    static Host loader;

    private Host(List<URL> urls) {
        super(urls.toArray(URL[]::new), Host.class.getClassLoader());
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : SHARED) {
            if (name.startsWith(prefix)) {
                return super.loadClass(name, resolve);
            }
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            URL resource = findResource(name.replace('.', '/') + ".class");
            if (resource == null) {
                throw new ClassNotFoundException(name);
            }
            try (InputStream in = resource.openStream()) {
                byte[] bytes = MixinService.transformer.transformClass(MixinEnvironment.getCurrentEnvironment(), name, in.readAllBytes());
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        List<URL> urls = new ArrayList<>(List.of(Path.of(args[0]).toUri().toURL()));
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(Path.of(entry).toUri().toURL());
        }
        loader = new Host(urls);
        JsonObject mod;
        try (InputStream in = loader.findResource("fabric.mod.json").openStream()) {
            mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        MixinBootstrap.init();
        // Each mixins entry is read only as a string here, while Fabric Loader also accepts
        // objects with config and environment keys in this array.
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        Class.forName("stubs.Game", true, loader).getMethod("run", List.class, List.class, String.class)
            .invoke(null, names(entrypoints, "main"), names(entrypoints, "client"), args.length > 1 ? args[1] : "en_us");
    }

    /**
     * Each entrypoint is read only as a class-name string, while Fabric Loader also accepts
     * objects with value and adapter keys and method or field references.
     */
    private static List<String> names(JsonObject entrypoints, String type) {
        List<String> names = new ArrayList<>();
        if (entrypoints.has(type)) {
            entrypoints.getAsJsonArray(type).forEach(name -> names.add(name.getAsString()));
        }
        return names;
    }
}
