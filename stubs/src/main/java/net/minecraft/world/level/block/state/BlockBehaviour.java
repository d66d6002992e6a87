// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour (Minecraft): a block's properties and state base.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        public boolean noLootTable;

        public static Properties of() { return new Properties(); }

        public static Properties m_60926_(BlockBehaviour block) {
            Properties p = new Properties();
            p.noLootTable = block.properties.noLootTable;
            return p;
        }

        public Properties m_222994_() { noLootTable = true; return this; }
    }

    public abstract static class BlockStateBase {
        private final Block block;

        protected BlockStateBase(Block block) { this.block = block; }

        public Block getBlock() { return block; }

        public boolean m_60713_(Block other) { return block == other; }

        /**
         * Only Blocks.AIR counts; in Minecraft cave air and void air are air too.
         */
        public boolean isAir() { return block == Blocks.AIR; }

        @Override public String toString() { return block.toString(); }
    }
}
