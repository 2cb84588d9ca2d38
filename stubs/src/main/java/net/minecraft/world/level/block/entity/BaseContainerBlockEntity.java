// Stand-in for Minecraft's container block entities (chests, barrels, shulker boxes): 27 slots and who has them open.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class BaseContainerBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] items = new ItemStack[27];
    private final List<ContainerUser> openers = new ArrayList<>();

    public BaseContainerBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
        clearContent();
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        // No setChanged call here, unlike Minecraft's container block entities.
        ItemStack taken = items[slot].split(amount);
        if (items[slot].isEmpty()) {
            items[slot] = ItemStack.EMPTY;
        }
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack taken = items[slot];
        items[slot] = ItemStack.EMPTY;
        return taken;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    @Override
    public boolean stillValid(Player player) {
        // Always true here, unlike Minecraft, which refuses a player who is too far away or a
        // removed block entity.
        return true;
    }

    @Override
    public void clearContent() {
        java.util.Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public void startOpen(ContainerUser user) {
        openers.add(user);
    }

    @Override
    public void stopOpen(ContainerUser user) {
        openers.remove(user);
    }

    @Override
    public List<ContainerUser> getEntitiesWithContainerOpen() {
        return Collections.unmodifiableList(openers);
    }
}
