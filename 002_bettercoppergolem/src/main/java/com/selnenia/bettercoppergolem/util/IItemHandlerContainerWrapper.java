/*
 * Lets code written for vanilla Containers work on a Forge item handler: reads go to
 * getStackInSlot, removals to extractItem and setItem clears the slot by extraction before
 * inserting the new stack. Nothing is cached, so every call reaches the handler directly and sees
 * its current contents. setChanged does nothing and stillValid returns true for any player.
 */
package com.selnenia.bettercoppergolem.util;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.IItemHandler;

/**
 * Wraps a Forge IItemHandler as a Container, mapping slot access to handler.extractItem(...) and handler.insertItem(...).
 */
public class IItemHandlerContainerWrapper implements Container {
    private final IItemHandler handler;
    private final BlockEntity blockEntity;

    public IItemHandlerContainerWrapper(IItemHandler handler, BlockEntity blockEntity) {
        this.handler = handler;
        this.blockEntity = blockEntity;
    }

    @Override
    public int getContainerSize() {
        return handler.getSlots();
    }

    @Override
    public boolean isEmpty() {
        for (int i = 0; i < handler.getSlots(); i++) {
            if (!handler.getStackInSlot(i).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return handler.getStackInSlot(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        if (amount <= 0) {
            return ItemStack.EMPTY;
        }
        return handler.extractItem(slot, amount, false);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Asks removeItem for the slot's whole count, so an empty slot (count 0) gives EMPTY
        // without reaching the handler.
        return removeItem(slot, handler.getStackInSlot(slot).getCount());
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        ItemStack current = handler.getStackInSlot(slot);
        // The slot is emptied first because insertItem adds onto what the slot already holds
        // rather than replacing it.
        if (!current.isEmpty()) {
            handler.extractItem(slot, current.getCount(), false);
        }
        if (!stack.isEmpty()) {
            handler.insertItem(slot, stack, false);
        }
    }

    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        for (int i = 0; i < handler.getSlots(); i++) {
            ItemStack current = handler.getStackInSlot(i);
            if (!current.isEmpty()) {
                handler.extractItem(i, current.getCount(), false);
            }
        }
    }

    public IItemHandler getHandler() {
        return handler;
    }

    /**
     * The block entity given at construction; no method of the wrapper reads it.
     */
    public BlockEntity getBlockEntity() {
        return blockEntity;
    }
}
