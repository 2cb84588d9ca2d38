// Part of the stand-in loader: a stand-in for what Forge's loader does for Mixin. This Java agent hands the
// bytes of Minecraft's classes to the real Mixin transformer as they load, once MixinAgent.start(...) has
// booted Mixin with the mod's mixin configs.
package net.minecraftforge.standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    /** Internal-name prefix of the only classes mixins target. */
    private static final String TARGET_PREFIX = "net/minecraft/";

    private static volatile Instrumentation instrumentation;
    private static volatile IMixinTransformer transformer; // non-null once start(...) has finished
    private static volatile boolean transformedAny;
    private static boolean booted;
    private static boolean phased;
    private static final Set<String> CONFIGS = new LinkedHashSet<>();
    /** Dotted names of target classes that loaded before Mixin was started (see StandInMixinService's tracker). */
    private static final Set<String> LOADED_EARLY = ConcurrentHashMap.newKeySet();
    private static final ThreadLocal<Boolean> BUSY = ThreadLocal.withInitial(() -> Boolean.FALSE);

    private MixinAgent() {
    }

    // -javaagent:stubs.jar=<mixin config,...> starts Mixin at once, for mods already on the class path (tests).
    public static void premain(String args, Instrumentation inst) {
        instrumentation = inst;
        inst.addTransformer(new Transformer(), false);
        if (args != null && !args.isEmpty()) {
            start(args.split(","));
        }
    }

    /** The JVM's Instrumentation (null when the JVM was not started with -javaagent:stubs.jar). */
    public static Instrumentation instrumentation() {
        return instrumentation;
    }

    // Boots Mixin, adds the given mixin configs (resource names, e.g. "bettercoppergolem.mixins.json"), moves
    // the environment to DEFAULT and turns the agent's transformer on; later calls only add new configs.
    public static synchronized void start(String... mixinConfigs) {
        if (instrumentation == null) {
            System.err.println("[stand-in loader] MixinAgent.start: the JVM was started without "
                    + "-javaagent:stubs.jar, so no mixin will be applied");
        }
        if (!booted) {
            MixinBootstrap.init();
            booted = true;
        }
        for (String config : mixinConfigs) {
            if (CONFIGS.add(config)) {
                if (transformedAny) {
                    System.err.println("[stand-in loader] mixin config " + config + " added after Minecraft "
                            + "classes were transformed: Mixin will not select it");
                }
                Mixins.addConfiguration(config);
            }
        }
        if (!phased) {
            gotoPhase(MixinEnvironment.Phase.INIT);
            gotoPhase(MixinEnvironment.Phase.DEFAULT);
            phased = true;
        }
        if (transformer == null) {
            IMixinTransformer created = StandInMixinService.transformer();
            if (created == null) {
                throw new IllegalStateException("Mixin offered no transformer factory to the stand-in service");
            }
            transformer = created;
        }
    }

    /** Whether a Minecraft class of this (dotted or internal) name was loaded before start(...). */
    static boolean loadedEarly(String className) {
        return LOADED_EARLY.contains(className.replace('/', '.'));
    }

    private static void gotoPhase(MixinEnvironment.Phase phase) {
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, phase);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot move MixinEnvironment to phase " + phase, e);
        }
    }

    private static final class Transformer implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined,
                                ProtectionDomain protectionDomain, byte[] classfileBuffer) {
            if (className == null || classBeingRedefined != null || !className.startsWith(TARGET_PREFIX)) {
                return null;
            }
            String name = className.replace('/', '.');
            IMixinTransformer mixin = transformer;
            if (mixin == null) {
                LOADED_EARLY.add(name);
                return null;
            }
            if (BUSY.get()) {
                System.err.println("[stand-in loader] " + name + " loaded while Mixin was transforming "
                        + "another class: left untransformed");
                return null;
            }
            BUSY.set(Boolean.TRUE);
            try {
                transformedAny = true;
                return mixin.transformClassBytes(name, name, classfileBuffer);
            } catch (Throwable t) {
                System.err.println("[stand-in loader] Mixin failed to transform " + name + ":");
                t.printStackTrace();
                return null;
            } finally {
                BUSY.set(Boolean.FALSE);
            }
        }
    }
}
