// The stand-in loader, the mod's start: does what Forge does for one mod. It reads the mod's mods.toml, has the
// real Mixin library apply the mod's mixins, constructs the @Mod class, registers the @Mod.EventBusSubscriber
// classes of the side it runs on, posts common and (on a client) client setup and RegisterCommandsEvent, then (from
// main) runs each line typed on standard input as a chat command of the operator of a single-player world with cheats
// on, or of a dedicated server's operator when started with DEDICATED_SERVER.
package net.minecraftforge.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.IModBusEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.forgespi.language.IModInfo;

public final class Launcher {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final int OPERATOR = 4;

    public static void main(String[] args) throws Exception {
        if (args.length != 1 && !(args.length == 2 && args[1].equals(Dist.DEDICATED_SERVER.name()))) {
            System.err.println("usage: java -javaagent:stubs.jar -jar stubs.jar <mod jar> [DEDICATED_SERVER]");
            System.exit(2);
        }
        Commands commands = start(Path.of(args[0]), args.length == 2 ? Dist.DEDICATED_SERVER : Dist.CLIENT);
        CommandSourceStack player = new CommandSourceStack(message -> System.out.println(message.getString()), OPERATOR);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                commands.performPrefixedCommand(player, line.trim());
            }
        }
    }

    // One game start on the given side with the mod at modPath (its jar, or a folder of its classes); returns the
    // game's commands.
    public static Commands start(Path modPath, Dist dist) throws Exception {
        if (Files.isRegularFile(modPath)) {
            MixinAgent.instrumentation().appendToSystemClassLoaderSearch(new JarFile(modPath.toFile()));
        }
        try (FileSystem jar = Files.isRegularFile(modPath) ? FileSystems.newFileSystem(modPath) : null) {
            Path root = jar == null ? modPath : jar.getPath("/");
            String toml = Files.readString(root.resolve("META-INF/mods.toml"));
            String modId = tomlValue(toml, "modId");
            // Taken literally, unlike Forge, which first swaps a ${file.jarVersion} placeholder
            // for the jar's Implementation-Version.
            ArtifactVersion version = new DefaultArtifactVersion(tomlValue(toml, "version"));
            MixinAgent.start(tomlValue(toml, "config"));
            // Only this mod is listed; Forge's ModList also holds every other loaded mod,
            // Minecraft and Forge among them.
            ModList.add(new ModContainer(new IModInfo() {
                public String getModId() {
                    return modId;
                }

                public ArtifactVersion getVersion() {
                    return version;
                }
            }));
            if (dist == Dist.CLIENT) {
                new Minecraft(new User("Dev"));
            }
            BusGroup modBusGroup = new BusGroup();
            BusGroup gameBusGroup = new BusGroup();
            for (ClassNode node : classes(root)) {
                String name = node.name.replace('/', '.');
                if (hasAnnotation(node, MOD)) {
                    Class.forName(name).getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBusGroup));
                }
                if (hasAnnotation(node, SUBSCRIBER)) {
                    Class<?> subscriber = Class.forName(name);
                    if (Arrays.asList(subscriber.getAnnotation(Mod.EventBusSubscriber.class).value()).contains(dist)) {
                        register(subscriber, modBusGroup, gameBusGroup);
                    }
                }
            }
            // No EntityAttributeCreationEvent or EntityAttributeModificationEvent is posted, so
            // the table holds only the copper golem's built-in attributes.
            DefaultAttributes.load();
            modBusGroup.bus(FMLCommonSetupEvent.class).post(new FMLCommonSetupEvent());
            if (dist == Dist.CLIENT) {
                modBusGroup.bus(FMLClientSetupEvent.class).post(new FMLClientSetupEvent());
            }
            Commands commands = new Commands();
            // Posted once, at start; Forge posts RegisterCommandsEvent each time the server
            // rebuilds its commands, such as on /reload.
            gameBusGroup.bus(RegisterCommandsEvent.class).post(new RegisterCommandsEvent(commands.getDispatcher()));
            return commands;
        }
    }

    private static String tomlValue(String toml, String key) {
        // A line regex, not a TOML parser as in Forge: it takes the first double-quoted value of
        // the key on any line, whatever table it sits in, throws on single-quoted or unquoted
        // values, and an escaped quote cuts the value short.
        Matcher matcher = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        if (!matcher.find()) {
            throw new IllegalStateException("mods.toml has no " + key);
        }
        return matcher.group(1);
    }

    // The mod's classes, read (not loaded: mixin classes must never be) to find their annotations.
    private static List<ClassNode> classes(Path root) throws IOException {
        List<ClassNode> nodes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class")).sorted()::iterator) {
                try (InputStream in = Files.newInputStream(file)) {
                    ClassNode node = new ClassNode();
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                    nodes.add(node);
                }
            }
        }
        return nodes;
    }

    private static boolean hasAnnotation(ClassNode node, String descriptor) {
        return node.visibleAnnotations != null && node.visibleAnnotations.stream().map((AnnotationNode a) -> a.desc).anyMatch(descriptor::equals);
    }

    // Each static @SubscribeEvent method listens on the mod's bus group for mod-bus events, else on this game's one.
    private static void register(Class<?> subscriber, BusGroup modBusGroup, BusGroup gameBusGroup) {
        for (Method method : subscriber.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == 1) {
                register(method, method.getParameterTypes()[0], modBusGroup, gameBusGroup);
            }
        }
    }

    private static <T> void register(Method method, Class<T> eventType, BusGroup modBusGroup, BusGroup gameBusGroup) {
        BusGroup group = IModBusEvent.class.isAssignableFrom(eventType) ? modBusGroup : gameBusGroup;
        method.setAccessible(true);
        group.bus(eventType).addListener(event -> {
            try {
                method.invoke(null, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
