/*
 * Parses an OBJ asset line by line into position, texture-coordinate and normal lists, then
 * expands each face into triangles whose corners become eight-float records. The records are
 * flattened into one array and passed to Model, so there is no index buffer and a shared vertex is
 * repeated for every corner that uses it. Read failures become a RuntimeException that names the
 * file.
 */
package com.rallanex.framework.gl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.rallanex.framework.impl.GLGame;

/**
 * Reads the v, vt, vn and f lines of a Wavefront .obj asset into a Model. Faces of more than three
 * corners are split into a fan of triangles; every other line is skipped.
 */
public class ModelLoader {
    public static Model load(GLGame game, String fileName, boolean useVbo) {
        List<float[]> positions = new ArrayList<float[]>();
        List<float[]> texCoords = new ArrayList<float[]>();
        List<float[]> normals = new ArrayList<float[]>();
        List<float[]> corners = new ArrayList<float[]>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(game.getAssets().open(fileName)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // An empty or blank line gives parts[0] = "", which matches no keyword and is
                // skipped.
                String[] parts = line.trim().split("\\s+");
                if (parts[0].equals("v")) {
                    positions.add(numbers(parts));
                } else if (parts[0].equals("vt")) {
                    texCoords.add(numbers(parts));
                } else if (parts[0].equals("vn")) {
                    normals.add(numbers(parts));
                } else if (parts[0].equals("f")) {
                    // Fan split: "f 1 2 3 4" gives (1,2,3) when i = 2 and (1,3,4) when i = 3. A
                    // face with fewer than three corners adds nothing.
                    for (int i = 2; i + 1 < parts.length; i++) {
                        // Indices are resolved against the lists read so far, so a face may refer
                        // only to v, vt and vn lines above it, with positive indices.
                        corners.add(corner(parts[1], positions, texCoords, normals));
                        corners.add(corner(parts[i], positions, texCoords, normals));
                        corners.add(corner(parts[i + 1], positions, texCoords, normals));
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load model '" + fileName + "'", e);
        }
        // Eight floats per corner, laid out in the order Model's pointers expect.
        float[] data = new float[corners.size() * 8];
        for (int i = 0; i < corners.size(); i++) {
            System.arraycopy(corners.get(i), 0, data, i * 8, 8);
        }
        return new Model(game.getGLGraphics(), data, useVbo);
    }

    private static float[] numbers(String[] parts) {
        // Keeps every number after the keyword. A "vt" with three values keeps all three, but
        // corner reads only the first two.
        float[] values = new float[parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            values[i - 1] = Float.parseFloat(parts[i]);
        }
        return values;
    }

    /**
     * One face corner, "v", "v/vt", "v//vn" or "v/vt/vn" with 1-based indices, as x, y, z, u, v,
     * nx, ny, nz. The v texture coordinate is flipped, since bitmaps start at the top row.
     */
    private static float[] corner(String spec, List<float[]> positions, List<float[]> texCoords, List<float[]> normals) {
        // "5//2" splits into ["5", "", "2"], so the texture part is skipped and the normal is
        // read. "5/3" gives two parts and leaves the normal at 0. Any missing part stays 0.
        String[] index = spec.split("/");
        float[] corner = new float[8];
        System.arraycopy(positions.get(Integer.parseInt(index[0]) - 1), 0, corner, 0, 3);
        if (index.length > 1 && !index[1].isEmpty()) {
            float[] texCoord = texCoords.get(Integer.parseInt(index[1]) - 1);
            corner[3] = texCoord[0];
            // For example, a stored v of 0.25 becomes 0.75.
            corner[4] = 1 - texCoord[1];
        }
        if (index.length > 2) {
            System.arraycopy(normals.get(Integer.parseInt(index[2]) - 1), 0, corner, 5, 3);
        }
        return corner;
    }
}
