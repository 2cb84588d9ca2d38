/*
 * Exposes a NeoForge item transfer handler through the vanilla Container interface, so code
 * written against Container can read and edit the handler's slots. Reads go straight to the
 * handler's amount and resource for each slot. Every change runs inside its own root Transaction,
 * which is committed at the end. The block entity is only stored and handed back alongside the
 * handler.
 */
package com.selnenia.bettercoppergolem.util;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

/**
 * Wraps a ResourceHandler&lt;ItemResource&gt; as a Container, mapping slot access to handler.extract(...) and handler.insert(...).
 */
public class ResourceHandlerContainerWrapper implements Container {
    private final ResourceHandler<ItemResource> handler;
    private final BlockEntity blockEntity;

    public ResourceHandlerContainerWrapper(ResourceHandler<ItemResource> handler, BlockEntity blockEntity) {
        this.handler = handler;
        this.blockEntity = blockEntity;
    }

    @Override
    public int getContainerSize() {
        return handler.size();
    }

    @Override
    public boolean isEmpty() {
        for (int i = 0; i < handler.size(); i++) {
            if (handler.getAmountAsInt(i) > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        // A slot with a non-positive amount counts as empty, so no resource is read for it;
        // otherwise a new stack is built from the resource and the amount.
        int amount = handler.getAmountAsInt(slot);
        if (amount <= 0) {
            return ItemStack.EMPTY;
        }
        ItemResource resource = handler.getResource(slot);
        return resource.toStack(amount);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        int currentAmount = handler.getAmountAsInt(slot);
        if (currentAmount <= 0 || amount <= 0) {
            return ItemStack.EMPTY;
        }
        ItemResource resource = handler.getResource(slot);
        // Example: with 16 items in the slot, removeItem(slot, 4) extracts 4, commits and returns
        // a stack of 4. If nothing is extracted, the transaction closes without a commit and EMPTY
        // is returned.
        try (Transaction tx = Transaction.openRoot()) {
            long extracted = handler.extract(slot, resource, amount, tx);
            if (extracted > 0) {
                tx.commit();
                return resource.toStack((int) extracted);
            }
        }
        return ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Removes the slot's whole current amount through removeItem, so an empty slot yields
        // EMPTY.
        return removeItem(slot, handler.getAmountAsInt(slot));
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Clearing the old contents and inserting the new stack share one transaction, so both are
        // committed together. For example, replacing 10 stone with 5 dirt extracts 10 stone and
        // then inserts 5 dirt.
        try (Transaction tx = Transaction.openRoot()) {
            int currentAmount = handler.getAmountAsInt(slot);
            if (currentAmount > 0) {
                handler.extract(slot, handler.getResource(slot), currentAmount, tx);
            }
            if (!stack.isEmpty()) {
                handler.insert(slot, ItemResource.of(stack), stack.getCount(), tx);
            }
            tx.commit();
        }
    }

    /**
     * Does nothing, so the block entity is not notified here.
     */
    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        // All slots are emptied inside a single transaction that is committed once, at the end.
        try (Transaction tx = Transaction.openRoot()) {
            for (int i = 0; i < handler.size(); i++) {
                int amount = handler.getAmountAsInt(i);
                if (amount > 0) {
                    handler.extract(i, handler.getResource(i), amount, tx);
                }
            }
            tx.commit();
        }
    }

    public ResourceHandler<ItemResource> getHandler() {
        return handler;
    }

    public BlockEntity getBlockEntity() {
        return blockEntity;
    }
}
