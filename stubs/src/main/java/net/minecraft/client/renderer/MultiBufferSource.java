// Stand-in for net.minecraft.client.renderer.MultiBufferSource (Minecraft): hands out a buffer per render type; BufferSource records what was drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** Records one line per buffer asked for: the render type, then each part drawn with its position. */
    class BufferSource implements MultiBufferSource {
        public final List<String> drawn = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            int line = drawn.size();
            drawn.add(type.toString() + ":");
            return (name, cubes, pose) -> {
                Vector3f at = pose.getTranslation(new Vector3f());
                drawn.set(line, drawn.get(line) + String.format(" %s(%d)@%.2f,%.2f,%.2f", name, cubes, at.x, at.y, at.z));
            };
        }
    }
}
