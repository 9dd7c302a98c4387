package app.render;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** A full-frame quad for GL_TRIANGLE_STRIP, with its texture coordinates. */
public final class VertexBufferData {
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    public final FloatBuffer vertexBuffer;
    public final FloatBuffer texCoordBuffer;
    public final int coordsPerVertex;
    public final int vertexStride;
    public final int vertexCount;

    public VertexBufferData() {
        vertexBuffer = toBuffer(VERTICES);
        texCoordBuffer = toBuffer(TEX_COORDS);
        coordsPerVertex = 2;
        vertexStride = coordsPerVertex * 4;
        vertexCount = VERTICES.length / coordsPerVertex;
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        ((Buffer) buffer).position(0);
        return buffer;
    }
}
