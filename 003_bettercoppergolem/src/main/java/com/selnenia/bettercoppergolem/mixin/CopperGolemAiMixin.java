package com.selnenia.bettercoppergolem.mixin;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.mojang.datafixers.util.Pair;
import com.selnenia.bettercoppergolem.config.ModConfigs;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.class_11568;
import net.minecraft.class_11573;
import net.minecraft.class_11574;
import net.minecraft.class_11577;
import net.minecraft.class_1263;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_2246;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3481;
import net.minecraft.class_4095;
import net.minecraft.class_4101;
import net.minecraft.class_4118;
import net.minecraft.class_4140;
import net.minecraft.class_4141;
import net.minecraft.class_4168;
import net.minecraft.class_4818;
import net.minecraft.class_6019;
import net.minecraft.class_7895;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_11574.class)
public abstract class CopperGolemAiMixin {

    @Shadow
    private static final Predicate<class_2680> field_61283 = (blockState) -> { return blockState.method_26164(class_3481.field_61206); };

    @Shadow
    private static final Predicate<class_2680> field_61284 = (blockState) -> { return blockState.method_27852(class_2246.field_10034) || blockState.method_27852(class_2246.field_10380); };

    @Overwrite
    private static void method_72491(class_4095<class_11573> brain) {

        try {
            ModConfigs.registerConfigs(); // 注册配置
            ModConfigs.CONFIG.checkRepairConfigDescriptions(); 
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The configured ranges are full widths; the task expects half-extents
        int vertical = (int) Math.floor(ModConfigs.VERTICAL_RANGE / 2.0);
        int horizontal = (int) Math.floor(ModConfigs.HORIZONTAL_RANGE / 2.0);

        if (vertical > 200) { vertical = 200; }
        else if (vertical < 2) { vertical = 2; }

        if (horizontal > 1000) { horizontal = 1000; }
        else if (horizontal < 4) { horizontal = 4; }

        brain.method_18881(class_4168.field_18595, 
            ImmutableList.of(
                Pair.of(0, new class_11568(1.0F, field_61283, field_61284, horizontal, vertical, method_72487(), method_72490(), method_72492())), 
                Pair.of(1, class_7895.method_47069(class_1299.field_6097, 6.0F, class_6019.method_35017(40, 80))), 
                Pair.of(2, new class_4118(
                    ImmutableMap.of(class_4140.field_18445, class_4141.field_18457, class_4140.field_61255, class_4141.field_18456), 
                    ImmutableList.of(
                        Pair.of(class_4818.method_47015(1.0F, 2, 2), 1), 
                        Pair.of(new class_4101(30, 60), 1)
                    )
                ))
            )
        );

    }

    @Shadow
    private static Map<class_11568.class_11569, class_11568.class_11570> method_72487() {
        return Map.of(
            class_11568.class_11569.field_61245, method_72484(class_11577.field_61293, class_3417.field_61185), 
            class_11568.class_11569.field_61246, method_72484(class_11577.field_61294, class_3417.field_61186), 
            class_11568.class_11569.field_61247, method_72484(class_11577.field_61295, class_3417.field_61187), 
            class_11568.class_11569.field_61248, method_72484(class_11577.field_61296, class_3417.field_61188)
        );
    }

    @Shadow
    private static class_11568.class_11570 method_72484(class_11577 state, @Nullable class_3414 soundEvent) {
        return (entity, storage, interactionTicks) -> {
            if (!(entity instanceof class_11573)) { return; }
    
            class_11573 copperGolemEntity = (class_11573)entity;
            class_1263 inventory = storage.comp_4428();
            
            // Open the container and start the interaction on the first tick
            if (interactionTicks == 1) {
                inventory.method_5435(copperGolemEntity);
                copperGolemEntity.method_72474(storage.comp_4427());
                copperGolemEntity.method_72458(state);
            }
    
            if (interactionTicks == 9 && soundEvent != null) {
                copperGolemEntity.method_43077(soundEvent);
            }
    
            // Close the container and finish the interaction
            if (interactionTicks == 60) {
                if (inventory.method_72379().contains(entity)) {
                    inventory.method_5432(copperGolemEntity);
                }
    
                copperGolemEntity.method_72478();
            }
        };
    }

    @Shadow
    private static Consumer<class_1314> method_72490() {
        return (entity) -> {
            if (entity instanceof class_11573) {
                class_11573 copperGolemEntity = (class_11573)entity;
                copperGolemEntity.method_72478();
                copperGolemEntity.method_72458(class_11577.field_61292);
            }
        };
    }

    @Shadow
    private static Predicate<class_11568.class_11572> method_72492() {
        return (storage) -> {
            return !(storage.comp_4429() instanceof class_2595) ? false : !((class_2595)storage.comp_4429()).method_72379().isEmpty();
        };
    }
}
