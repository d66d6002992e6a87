// Stand-in for net.minecraft.world.item.BlockItem (Minecraft): an item that places its block above the clicked one.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() { return block; }

    @Override public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos at = context.getClickedPos();
        // Always the spot above, whatever face was clicked, unlike Minecraft, which places against
        // that face.
        BlockPos above = new BlockPos(at.m_123341_(), at.m_123342_() + 1, at.m_123343_());
        if (!level.m_8055_(above).isAir()) return InteractionResult.FAIL;
        if (!level.f_46443_) {
            level.setBlock(above, block.defaultBlockState());
            // Shrinks even in creative, unlike Minecraft.
            context.m_43722_().m_41774_(1);
        }
        return InteractionResult.SUCCESS;
    }

    @Override public String getDescriptionId() { return block.getDescriptionId(); }
}
