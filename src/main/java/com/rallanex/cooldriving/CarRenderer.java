/*
 * Draws the driving game's 3D world through a set of fixed views, each a Model3D built once from
 * the surface size. Each render method except renderOpponent places its view relative to the
 * player car, applies it, turns on depth testing and culling, calls renderScene, then turns both
 * off again. renderScene draws the world in layers, opaque first and then blended: ground, road
 * markings, tiles, markers, obstacles, props, traffic, the player car, lights, wheels, a second
 * tile layer and an optional ghost car. Each layer binds a texture from Assets and then calls
 * begin, draw and end on a model. The tangent vector is shared scratch space, and the static
 * rightDriver and debugMode flags steer several choices. renderMirrors clears only depth, so it is
 * meant to draw over a view already on screen.
 */
package com.rallanex.cooldriving;

import com.rallanex.cooldriving.data.AppInitializer;
import com.rallanex.cooldriving.data.CarSpec;
import com.rallanex.cooldriving.data.CarStats;
import com.rallanex.cooldriving.data.Prop;
import com.rallanex.framework.gl.Model3D;
import com.rallanex.framework.math.Obstacle;
import com.rallanex.framework.math.Vector2;
import com.rallanex.framework.impl.GLGraphics;
import javax.microedition.khronos.opengles.GL10;

/**
 * The views are built from the width and height read once here and are never rebuilt in this
 * class, so a new surface size needs a new instance.
 */
public class CarRenderer {
    /**
     * Supplies the GL10 handle fetched at the start of every render call, and the width and height
     * read by the constructor.
     */
    GLGraphics graphics;

    Model3D endCamera;
    Model3D startCamera;
    Model3D previewCamera, opponentCamera;

    Model3D backdrop;
    Model3D rearWindow;
    Model3D leftMirror;
    Model3D rightMirror;
    /**
     * Indexed by the id passed to renderDrivingView; the array holds five views, so valid ids are
     * 0 to 4.
     */
    Model3D[] cameras;

    /**
     * Scratch vector overwritten by renderDrivingView and renderMirrors before each use, so it
     * carries nothing between calls.
     */
    Vector2 tangent;

    public CarRenderer(GLGraphics graphics) {
        this.graphics = graphics;
        int w = graphics.getWidth();
        int h = graphics.getHeight();
        tangent = new Vector2();

        // In every view built here the second argument equals the seventh divided by the eighth,
        // negated for the rear window and the mirrors. For example w*5/8 gives w / (w*5/8) = 1.6,
        // and (w*5/16) / (w/8) = 2.5. Keep the two in step when changing a size.
        cameras = new Model3D[5];
        cameras[0] = new Model3D(1, (float) w / h, 37900, 40000, 0, 0, w, h, 0, -150, 0);
        cameras[1] = new Model3D(25, (float) w / h, 50, 400, 0, 0, w, h, 33, 1, 100);
        cameras[2] = new Model3D(20, (float) w / h, 6, 210, 0, 0, w, h, 12, 1, 40);
        cameras[3] = new Model3D(20, (float) w / h, 6, 210, 0, 0, w, h, 5, 1, 19.5f);
        // Unlike the first four views, this one sizes itself from w alone. With w 800 the sixth
        // and eighth arguments are 100 and 500.
        cameras[4] = new Model3D(45, 1.6f, 0.8f, 210, 0, w / 8, w, w * 5 / 8, 0, -6, 0);

        endCamera = new Model3D(20, (float) w / h, 5, 280, 0, 0, w, h, 8, 1, 30);
        startCamera = new Model3D(25, (float) w / h, 1, 280, 0, 0, w, h, 4, 1, 30);
        // With w 640 the fifth and seventh arguments are 220 and 200, whose midpoint is 320 = w/2.
        // The mirrors start at 7/32 and 22/32 of w, each 3/32 wide, so they sit symmetrically
        // about the same middle.
        rearWindow = new Model3D(15, -2.5f, 4, 210, w * 11 / 32, h - w * 3 / 32, w * 5 / 16, w / 8, 0, -6, 0);
        leftMirror = new Model3D(30, -1.5f, 0.1f, 210, w * 7 / 32, h - w * 3 / 32, w * 3 / 32, w / 16, 0, -6, 0);
        rightMirror = new Model3D(30, -1.5f, 0.1f, 210, w * 22 / 32, h - w * 3 / 32, w * 3 / 32, w / 16, 0, -6, 0);

        backdrop = new Model3D(36, (float) w / h, 2, 210, 0, 0, w, h, 3, 0.5f, 10);
        previewCamera = new Model3D(15, 1.6f, 4, 25, w / 2, h / 2 - w * 4 / 64, w / 2, w * 5 / 16, 8, 0.8f, 0);
        opponentCamera = new Model3D(13, 1.6f, 4, 25, 0, 0, w, w * 5 / 8, 8, 0.8f, 0);

        // Set once here and never moved by the render methods, so each renderOpponent call frames
        // the car the same way.
        previewCamera.position().set(0, 3, 18);
        previewCamera.orientation().set(0, 0.8f, 0);
        opponentCamera.position().set(0, 5, 22);
        opponentCamera.orientation().set(0, 1.5f, 0);
    }

    /**
     * Draws a single car body and its two wheels through opponentCamera, with no ground or scene.
     * The id indexes Assets.carTextures, Assets.carModels and AppInitializer.carSpecs, so it must
     * be valid in all three.
     */
    public void renderOpponent(int id) {
        GL10 gl = graphics.getGL();
        opponentCamera.apply(gl);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_CULL_FACE);

        gl.glFrontFace(GL10.GL_CCW);

        // The texture is bound before begin so that the model draws with it.
        Assets.carTextures[id].bind();
        Assets.carModels[id].begin();

        gl.glPushMatrix();
        // Each push/pop block repeats the same 330-degree yaw, so the body and both wheels share
        // one orientation. Each pop discards that block's translate and scale, so the next wheel
        // starts from the view matrix again.
        gl.glRotatef(330, 0, 1, 0);
        Assets.carModels[id].draw();

        gl.glPopMatrix();
        Assets.carModels[id].end();

        // envModels[7] is the wheel mesh, reused for the player, the traffic and the ghost car in
        // renderScene.
        Assets.envTextures[7].bind();
        Assets.envModels[7].begin();

        gl.glPushMatrix();
        gl.glRotatef(330, 0, 1, 0);
        CarSpec spec = AppInitializer.carSpecs[id];

        // The front wheel sits at frontOffset and the rear one at -rearOffset along the rotated
        // axis. Both are scaled by width and wheelRadius.
        gl.glTranslatef(0, spec.wheelRadius, spec.frontOffset);
        gl.glScalef(spec.width, spec.wheelRadius, spec.wheelRadius);
        Assets.envModels[7].draw();

        gl.glPopMatrix();
        gl.glPushMatrix();
        gl.glRotatef(330, 0, 1, 0);
        gl.glTranslatef(0, spec.wheelRadius, -spec.rearOffset);
        gl.glScalef(spec.width, spec.wheelRadius, spec.wheelRadius);
        Assets.envModels[7].draw();

        gl.glPopMatrix();
        Assets.envModels[7].end();

        // Leaves depth test and culling off, the same state every other render method leaves
        // behind.
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glDisable(GL10.GL_CULL_FACE);
    }

    /**
     * The offset argument acts as an angle in radians for the eye, while the aim always follows
     * the player car. The view draws at grid 0.
     */
    public void renderCameraView(GameWorld world, float offset) {
        GL10 gl = graphics.getGL();
        // The x term (4.8 minus the cosine part) changes sign with rightDriver, which reflects the
        // eye about x = 1960. z moves by backdrop.offset times the sine of offset.
        backdrop.position().x = (DrDrivingActivity.gameState.rightDriver ? 1 : -1) * (4.8f - backdrop.offset * (float) Math.cos(offset)) + 1960;
        // Only x and z are set for the eye and the aim. Their y values keep whatever the view
        // already holds.
        backdrop.orientation().x = world.playerCar.x;
        backdrop.position().z = 1984 - backdrop.offset * (float) Math.sin(offset);
        backdrop.orientation().z = world.playerCar.z;

        // apply must follow the field updates, because renderScene also reads backdrop.position()
        // to place the ground mesh.
        backdrop.apply(gl);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glFrontFace(GL10.GL_CCW);

        renderScene(backdrop, world, 0);

        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glDisable(GL10.GL_CULL_FACE);
    }

    /**
     * Places one of the five driving views around the player car, then draws the scene with grid
     * 0.
     */
    public void renderDrivingView(GameWorld world, int id) {
        GL10 gl = graphics.getGL();
        // id indexes the five cameras and must be 0..4. Only id 4 follows the car's recent motion.
        Model3D camera = cameras[id];

        if (id == 4) {

            // The eye is x + (eyeLead - 1) * (x - prevX), which is ahead along the last step. With
            // eyeLead 2, x 10 and prevX 8 it is 12. The aim is x + 7.5 * (x - prevX), 25 with the
            // same numbers. If the car did not move, both equal the car's position.
            float distance = world.playerCar.eyeLead;

            camera.position().y = world.playerCar.height;
            camera.orientation().y = world.playerCar.height;

    		camera.position().x = distance * world.playerCar.x - (distance - 1) * world.playerCar.prevX;
            camera.orientation().x = -7.5f * world.playerCar.prevX - (-7.5f - 1) * world.playerCar.x;
            camera.position().z = distance * world.playerCar.z - (distance - 1) * world.playerCar.prevZ;
            camera.orientation().z = -7.5f * world.playerCar.prevZ - (-7.5f - 1) * world.playerCar.z;

            // The last step turned by 90 with Vector2.rotate. It is not normalized, so a longer
            // step pushes the eye and the aim further to the side.
            tangent.set(world.playerCar.x - world.playerCar.prevX, world.playerCar.z - world.playerCar.prevZ);
            tangent.rotate(90);

            // The side shift flips with rightDriver: subtract for a left driver, add for a right
            // driver. The eye moves 0.12 and the aim 0.08 of the turned step.
            if (!DrDrivingActivity.gameState.rightDriver) {
                camera.position().x -= tangent.x * 0.12f;
                camera.position().z -= tangent.y * 0.12f;
                camera.orientation().x -= tangent.x * 0.08f;
                camera.orientation().z -= tangent.y * 0.08f;
            } else {
                camera.position().x += tangent.x * 0.12f;
                camera.position().z += tangent.y * 0.12f;
                camera.orientation().x += tangent.x * 0.08f;
                camera.orientation().z += tangent.y * 0.08f;
            }
        } else {
            float angle;
            // In debug mode the angle is the car's own heading. Otherwise it comes from
            // world.sway.
            if (SaveData.debugMode) {
                angle = world.playerCar.heading;
            } else {
                angle = world.sway.next(0.09f);
            }

            // The eye sits camera.offset away from the car in the direction set by angle. Angle 0
            // places it at (x, z + offset) and angle 90 at (x - offset, z).
            camera.position().x = world.playerCar.x - camera.offset
                    * (float) Math.sin(Math.toRadians(angle));
            // Views 0 to 3 aim at the car itself. Only their x and z are written, so their y
            // values stay as constructed.
            camera.orientation().x = world.playerCar.x;
            camera.position().z = world.playerCar.z - camera.offset
                    * (float) -Math.cos(Math.toRadians(angle));
            camera.orientation().z = world.playerCar.z;
        }

        // The up vector leans with tilt, negated and reduced to 0.005 per unit: tilt.x 100 gives -0.5.
        if (id == 4) {
            camera.up().set(-world.tilt.x * 0.005f,
                    1,
                    -world.tilt.y * 0.005f);
        }

        // Applied only after the eye, aim and up are final. renderScene places the ground from
        // camera.position().
        camera.apply(gl);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glFrontFace(GL10.GL_CCW);

        renderScene(camera, world, 0);

        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glDisable(GL10.GL_CULL_FACE);
    }

    /**
     * Places and draws the two mirrors and the rear window over the current frame. Each of the
     * three is drawn only when its flag is true.
     */
    public void renderMirrors(GameWorld world, boolean showRearWindow, boolean showLeftMirror, boolean showRightMirror) {
        GL10 gl = graphics.getGL();
        // Mirror placement is updated only when at least one mirror is shown. Otherwise the two
        // mirror views keep their last values and are not drawn.
        if (showLeftMirror || showRightMirror) {
            tangent.set(world.playerCar.x - world.playerCar.prevX, world.playerCar.z - world.playerCar.prevZ);
            tangent.rotate(90);

            // The eye is x + 0.5 * (x - prevX) and the aim is prevX - 0.5 * (x - prevX), so the
            // mirror looks backwards. With x 10 and prevX 8 the eye is 11 and the aim is 7. Both
            // mirrors start from the same point before the side shift.
            leftMirror.position().x = -0.5f * world.playerCar.prevX - (-0.5f - 1) * world.playerCar.x;
            leftMirror.orientation().x = -0.5f * world.playerCar.x - (-0.5f - 1) * world.playerCar.prevX;
            leftMirror.position().z = -0.5f * world.playerCar.prevZ - (-0.5f - 1) * world.playerCar.z;
            leftMirror.orientation().z = -0.5f * world.playerCar.z - (-0.5f - 1) * world.playerCar.prevZ;
            rightMirror.position().x = -0.5f * world.playerCar.prevX - (-0.5f - 1) * world.playerCar.x;
            rightMirror.orientation().x = -0.5f * world.playerCar.x - (-0.5f - 1) * world.playerCar.prevX;
            rightMirror.position().z = -0.5f * world.playerCar.prevZ - (-0.5f - 1) * world.playerCar.z;
            rightMirror.orientation().z = -0.5f * world.playerCar.z - (-0.5f - 1) * world.playerCar.prevZ;

            // The side spread grows with speed over topSpeed. At top speed it is 1.42, at half
            // speed 0.71, and at zero speed both mirrors sit at the same point. The left mirror
            // moves against the turned step and the right mirror with it.
            float offset = 1.42f * world.playerCar.speed / world.playerCar.topSpeed;
            leftMirror.position().x -= tangent.x * offset;
            leftMirror.position().z -= tangent.y * offset;
            leftMirror.orientation().x -= tangent.x * offset;
            leftMirror.orientation().z -= tangent.y * offset;

            rightMirror.position().x += tangent.x * offset;
            rightMirror.position().z += tangent.y * offset;
            rightMirror.orientation().x += tangent.x * offset;
            rightMirror.orientation().z += tangent.y * offset;

            // Both mirrors sit 0.2 below the car's height, for the eye and the aim alike.
            leftMirror.position().y = world.playerCar.height - 0.2f;
            leftMirror.orientation().y = world.playerCar.height - 0.2f;
            rightMirror.position().y = world.playerCar.height - 0.2f;
            rightMirror.orientation().y = world.playerCar.height - 0.2f;
        }

        // Clears only depth, so the colour already drawn stays while the mirror scenes are not
        // hidden by the main view's depth values.
        gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_CULL_FACE);
        // Clockwise winding is set once for all three views here, the opposite of the main views.
        // It is not restored to counter-clockwise before this method returns.
        gl.glFrontFace(GL10.GL_CW);

        if (showLeftMirror) {
            leftMirror.apply(gl);
            renderScene(leftMirror, world, 0);
        }
        if (showRightMirror) {
            rightMirror.apply(gl);
            renderScene(rightMirror, world, 0);
        }
        if (showRearWindow) {
            // Same scheme as the mirrors with factor 1.5. With x 10 and prevX 8 the eye is 13 and
            // the aim is 5, at full car height and with no side shift.
            rearWindow.position().x = -1.5f * world.playerCar.prevX - (-1.5f - 1) * world.playerCar.x;
            rearWindow.orientation().x = -1.5f * world.playerCar.x - (-1.5f - 1) * world.playerCar.prevX;
            rearWindow.position().z = -1.5f * world.playerCar.prevZ - (-1.5f - 1) * world.playerCar.z;
            rearWindow.orientation().z = -1.5f * world.playerCar.z - (-1.5f - 1) * world.playerCar.prevZ;
            rearWindow.position().y = world.playerCar.height;
            rearWindow.orientation().y = world.playerCar.height;
            rearWindow.apply(gl);
            renderScene(rearWindow, world, 0);
        }

        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glDisable(GL10.GL_CULL_FACE);
    }

    /**
     * Draws the world around the player car's tile. The grid argument sets the half-width of the
     * tile range on the axis not widened below. A null view, world or GL handle draws nothing.
     */
    public void renderScene(Model3D model3d, GameWorld world, int grid) {
        if (model3d == null || world == null)
            return;
        GL10 gl = graphics.getGL();
        if (gl == null)
            return;
        int tileX = world.playerCar.tileX;
        int tileZ = world.playerCar.tileZ;
        float arrow;
        // When both gaps of either pair are under 30, the raw heading is used. Otherwise the
        // compass index is turned into a multiple of 90, so index 1 gives 90.
        if ((world.gapA < 30 && world.gapB < 30) || (world.gapC < 30 && world.gapD < 30)) {
            arrow = world.playerCar.heading;
        } else {
            arrow = world.compass.index()*90;
        }
        int blockA = tileX - grid;
        int blockB = tileZ - grid;
        int blockC = tileX + grid;
        int blockD = tileZ + grid;
        // Widens the tile range to ±1 on the axis picked by the direction, while the other axis
        // stays at ±grid. With tileX 5, tileZ 2, grid 0 and arrow 10, tiles j=5, k=1..3 are drawn;
        // grid 1 gives 3 by 3.
        if (arrow < 45 || arrow > 315) {
            blockB = tileZ - 1;
            blockD = tileZ + 1;
        } else if (arrow < 135) {
            blockC = tileX + 1;
            blockA = tileX - 1;
        } else if (arrow < 225) {
            blockD = tileZ + 1;
            blockB = tileZ - 1;
        } else {
            blockA = tileX - 1;
            blockC = tileX + 1;
        }
        // The opaque layers draw with blending off. It is turned back on before the tile layer at
        // envModels[0].
        gl.glDisable(GL10.GL_BLEND);

        Assets.envTextures[3].bind();
        Assets.envModels[3].begin();

        gl.glPushMatrix();
        // The ground mesh follows the view's own x and z at height 0, not the car's, so each view
        // gets it under its eye.
        gl.glTranslatef(model3d.position().x, 0, model3d.position().z);
        Assets.envModels[3].draw();
        
        gl.glPopMatrix();
        Assets.envModels[3].end();

        // Debug mode skips the markings entirely. Texture 4 is used when floor(elapsed * 3) is a
        // multiple of 3, for example elapsed 0.2 or 1.1, and texture 5 otherwise, for example 0.5.
        if (!SaveData.debugMode) {
            if (((int) (world.elapsed * 3) % 3) == 0)
                Assets.envTextures[4].bind();
            else
                Assets.envTextures[5].bind();
            int model = 4;
            if (DrDrivingActivity.gameState.rightDriver) model = 5;
            Assets.envModels[model].begin();


            // Eight placements around each tile origin at (x, z): i0 (7.5, -15), i1 (-7.5, -15),
            // i2 (-15, -7.5), i3 (-15, 7.5), i4 (-7.5, 15), i5 (7.5, 15), i6 (15, 7.5) and i7 (15,
            // -7.5).
            for (int i = 0, j; i < 8; i++) {
                float z;
                float x;

                if (i == 0 || i == 1)
                    z = -15;
                else if (i == 4 || i == 5)
                    z = 15;
                else if (i == 3 || i == 6)
                    z = 7.5f;
                else
                    z = -7.5f;

                if (i == 2 || i == 3)
                    x = -15;
                else if (i == 6 || i == 7)
                    x = 15;
                else if (i == 0 || i == 5)
                    x = 7.5f;
                else
                    x = -7.5f;

                for (j = blockA; j <= blockC; j++) {
                    for (int k = blockB; k <= blockD; k++) {
                        gl.glPushMatrix();
                        gl.glTranslatef(j * GameWorld.CROSSING + x, 0, k * GameWorld.CROSSING + z);
                        // The turn is (i/2)*90 plus 180 for odd i, which gives 0, 180, 90, 270,
                        // 180, 360, 270 and 450 for i = 0 to 7. A right driver adds 180 to each.
                        int turn = (i / 2) * 90 + (i % 2) * 180;
                        gl.glRotatef(turn + ((DrDrivingActivity.gameState.rightDriver) ? 180 : 0), 0, 1, 0);
                        Assets.envModels[model].draw();

                        gl.glPopMatrix();
                    }
                }
            }

            Assets.envModels[model].end();
        }

        gl.glEnable(GL10.GL_BLEND);

        Assets.envTextures[0].bind();
        Assets.envModels[0].begin();

        // One envModels[0] per tile in the range, spaced GameWorld.CROSSING apart and drawn with
        // blending on.
        for (int j = blockA; j <= blockC; j++) {
            for (int k = blockB; k <= blockD; k++) {
                gl.glPushMatrix();
                gl.glTranslatef(j * GameWorld.CROSSING, 0, k * GameWorld.CROSSING);
                Assets.envModels[0].draw();

                gl.glPopMatrix();
            }
        }
        Assets.envModels[0].end();

        Assets.envTextures[13].bind();
        Assets.envModels[18].begin();


        for (int j = blockA; j <= blockC; j++) {
            for (int k = blockB; k <= blockD; k++) {
                // The tiles are split into two checkerboard passes over the same model. Java's %
                // gives -1 for odd negative sums, so the tests use == 0 and != 0, which puts every
                // tile in exactly one pass.
                if ((j + k) % 2 == 0) {
                    gl.glPushMatrix();
                    gl.glTranslatef(j * GameWorld.CROSSING, 0, k * GameWorld.CROSSING);
                    Assets.envModels[18].draw();

                    gl.glPopMatrix();
                }
            }
        }


        Assets.envTextures[14].bind();
        for (int j = blockA; j <= blockC; j++) {
            for (int k = blockB; k <= blockD; k++) {
                if ((j + k) % 2 != 0) {
                    gl.glPushMatrix();
                    gl.glTranslatef(j * GameWorld.CROSSING, 0, k * GameWorld.CROSSING);
                    Assets.envModels[18].draw();

                    gl.glPopMatrix();
                }
            }
        }
        // A single begin/end brackets both passes. Only the bound texture changes between them.
        Assets.envModels[18].end();

        // Model 13 replaces model 12 while the car is inside the box. Both use texture 12.
        if (world.parkingBox.active) {
            Assets.envTextures[12].bind();
            int model = 12;
            if (world.inParkingBox) {
                model = 13;
            }

            Assets.envModels[model].begin();
            gl.glPushMatrix();
            gl.glTranslatef(world.parkingBox.bounds.center.x, 0, world.parkingBox.bounds.center.y);
            // A box narrower in x than in z turns the model a quarter turn.
            if (world.parkingBox.bounds.width < world.parkingBox.bounds.height) {
                gl.glRotatef(90, 0, 1, 0);
            }
            Assets.envModels[model].draw();

            gl.glPopMatrix();
            Assets.envModels[model].end();
        }

        if (world.checkpoint.active) {
            Assets.envTextures[2].bind();

            Assets.envModels[2].begin();
            gl.glPushMatrix();
            gl.glTranslatef(world.checkpoint.bounds.center.x, 0, world.checkpoint.bounds.center.y);
            if (world.checkpoint.bounds.width < world.checkpoint.bounds.height) {
                gl.glRotatef(90, 0, 1, 0);
            }
            Assets.envModels[2].draw();

            gl.glPopMatrix();
            Assets.envModels[2].end();
        }

        Assets.envTextures[1].bind();
        Assets.envModels[1].begin();


        // Null or inactive obstacles are skipped. Each active one is drawn as two copies of
        // envModels[1].
        for (Obstacle group : world.obstacles) {
            if (group == null || !group.active) continue;
            // A box narrower in x than in z splits the pair along x and turns it a quarter turn;
            // otherwise it is split along z. The two copies are always 10 apart.
            boolean turned = group.bounds.width < group.bounds.height;

            gl.glPushMatrix();
            if (turned) {
                gl.glTranslatef(group.bounds.center.x - 5, 0, group.bounds.center.y);
                gl.glRotatef(90, 0, 1, 0);
            } else {
                gl.glTranslatef(group.bounds.center.x, 0, group.bounds.center.y - 5);
            }
            Assets.envModels[1].draw();

            gl.glPopMatrix();
            gl.glPushMatrix();
            if (turned) {
                gl.glTranslatef(group.bounds.center.x + 5, 0, group.bounds.center.y);
                gl.glRotatef(90, 0, 1, 0);
            } else {
                gl.glTranslatef(group.bounds.center.x, 0, group.bounds.center.y + 5);
            }
            Assets.envModels[1].draw();

            gl.glPopMatrix();
        }

        Assets.envModels[1].end();

        Assets.envTextures[6].bind();
        Assets.envModels[6].begin();

        // Null entries are skipped. Each prop is placed by its own x, z and angle.
        for (Prop prop : world.propSet.items) {
            if (prop == null) continue;
            gl.glPushMatrix();
            gl.glTranslatef(prop.x, 0, prop.z);
            gl.glRotatef(prop.angle, 0, 1, 0);
            Assets.envModels[6].draw();

            gl.glPopMatrix();
        }
        Assets.envModels[6].end();

        // A pass binds and draws only when some active car has modelIndex i. It then draws each
        // active car whose carType is i. Slots with a null texture or model are skipped.
        for (int i = 0; i < 30; i++) {
            if(Assets.carTextures[i] == null || Assets.carModels[i] == null ) continue;
            boolean existsModel = false;
            for (Car car : world.cars) {
                if (car != null && car.active && car.modelIndex == i) {
                    existsModel = true;
                    break;
                }
            }
            if (existsModel) {
                Assets.carTextures[i].bind();

                Assets.carModels[i].begin();

                for (Car car : world.cars) {
                    if (car == null) continue;
                    if (car.carType != i || !car.active) continue;

                    gl.glPushMatrix();
                    gl.glTranslatef(car.position.center.x, 0, car.position.center.y);
                    // Every car in this method is turned by 180 - heading about y. At heading 0
                    // the model is turned 180.
                    gl.glRotatef(180 - car.heading, 0.0f, 1.0f, 0.0f);
                    Assets.carModels[car.carType].draw();

                    gl.glPopMatrix();
                }
                Assets.carModels[i].end();
            }
        }

        // The player car takes its mesh from meshIndex and its texture from textureIndex, so the
        // two can differ.
        CarStats player = world.playerCar;
        int type = player.meshIndex;

        Assets.carTextures[player.textureIndex].bind();

        Assets.carModels[type].begin();

        gl.glPushMatrix();
        gl.glTranslatef(player.x, 0, player.z);
        gl.glRotatef(180 - player.heading, 0.0f, 1.0f, 0.0f);
        Assets.carModels[type].draw();

        gl.glPopMatrix();
        Assets.carModels[type].end();

        // Texture 9 stays bound for the player's light and for every braking car's light below.
        Assets.envTextures[9].bind();

        // The light model uses the same index and transform as the player body, so it overlays it.
        if (player.lit) {
            Assets.lightModels[type].begin();
            gl.glPushMatrix();
            gl.glTranslatef(player.x, 0, player.z);
            gl.glRotatef(180 - player.heading, 0.0f, 1.0f, 0.0f);
            Assets.lightModels[type].draw();

            gl.glPopMatrix();
            Assets.lightModels[type].end();
        }

        // Lights are drawn for braking cars, with lightModels indexed by carType.
        for (Car car : world.cars) {
            if (car.active) {
                if (car.braking) {
                    int tid = car.carType;
                    Assets.lightModels[tid].begin();

                    gl.glPushMatrix();
                    gl.glTranslatef(car.position.center.x, 0, car.position.center.y);
                    gl.glRotatef(180 - car.heading, 0.0f, 1.0f, 0.0f);
                    Assets.lightModels[tid].draw();

                    gl.glPopMatrix();
                    Assets.lightModels[tid].end();
                }
            }
        }

        // Wheel transform order: lift by wheelRadius, yaw, move along the car's own axis, pitch,
        // then scale. At heading 0 the yaw is 180, so a frontOffset of 2 lands at world z - 2.
        // Pitching after the move spins the wheel about its own centre.
        type = player.meshIndex;
        Assets.envTextures[7].bind();
        Assets.envModels[7].begin();

        gl.glPushMatrix();
        gl.glTranslatef(player.x, player.wheelRadius, player.z);
        gl.glRotatef(180 - player.heading, 0.0f, 1.0f, 0.0f);
        gl.glTranslatef(0, 0, player.frontOffset);
        gl.glRotatef(player.pitch, 1.0f, 0.0f, 0.0f);
        gl.glScalef(player.widthScale, player.wheelRadius, player.wheelRadius);
        Assets.envModels[7].draw();

        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatef(player.x, player.wheelRadius, player.z);
        gl.glRotatef(180 - player.heading, 0.0f, 1.0f, 0.0f);
        gl.glTranslatef(0, 0, -player.rearOffset);
        gl.glRotatef(player.pitch, 1.0f, 0.0f, 0.0f);
        gl.glScalef(player.widthScale, player.wheelRadius, player.wheelRadius);
        Assets.envModels[7].draw();

        gl.glPopMatrix();

        // In debug mode a car's wheels are skipped when its centre's x + y differs by more than 50
        // from the aim's x + z. With an aim of (100, 200), a car at (180, 150) is drawn and one at
        // (250, 150) is not. Bodies were drawn regardless.
        float eyeOffset = model3d.orientation().x + model3d.orientation().z;
        for (Car car : world.cars) {
            if (!car.active) {
                continue;
            }
            if (SaveData.debugMode && Math.abs(car.position.center.x + car.position.center.y - eyeOffset) > 50) {
                continue;
            }

            gl.glPushMatrix();
            gl.glTranslatef(car.position.center.x, car.wheelRadius, car.position.center.y);
            gl.glRotatef(180 - car.heading, 0.0f, 1.0f, 0.0f);
            gl.glTranslatef(0, 0, car.frontOffset);
            // Traffic wheels pitch by car.rotation, while the player and the ghost use pitch.
            gl.glRotatef(car.rotation, 1.0f, 0.0f, 0.0f);
            gl.glScalef(car.widthScale, car.wheelRadius, car.wheelRadius);
            Assets.envModels[7].draw();

            gl.glPopMatrix();

            gl.glPushMatrix();
            gl.glTranslatef(car.position.center.x, car.wheelRadius, car.position.center.y);
            gl.glRotatef(180 - car.heading, 0.0f, 1.0f, 0.0f);
            gl.glTranslatef(0, 0, -car.rearOffset);
            gl.glRotatef(car.rotation, 1.0f, 0.0f, 0.0f);
            gl.glScalef(car.widthScale, car.wheelRadius, car.wheelRadius);
            Assets.envModels[7].draw();

            gl.glPopMatrix();
        }
        Assets.envModels[7].end();

        // Second tile layer, drawn once per tile after all cars.
        Assets.envTextures[13].bind();
        Assets.envModels[19].begin();

        for (int j = blockA; j <= blockC; j++) {
            for (int k = blockB; k <= blockD; k++) {
                gl.glPushMatrix();
                gl.glTranslatef(j * GameWorld.CROSSING, 0, k * GameWorld.CROSSING);
                Assets.envModels[19].draw();

                gl.glPopMatrix();
            }
        }
        Assets.envModels[19].end();

        // A dimmed copy of choiceCar, drawn under a 0.2 colour and reset to white afterwards.
        if (world.showChoice) {
            CarStats choice = world.choiceCar;
            int choiceType = world.choiceCar.meshIndex;
            // Out-of-range indices fall back to 0, so -1 or 30 draw model 0. A null asset returns
            // before the colour is changed.
            if (choiceType < 0 || choiceType > 29) {
                choiceType = 0;
            }

            if(Assets.carTextures[choiceType] == null || Assets.carModels[choiceType] == null) return;

            gl.glColor4f(0.2f, 0.2f, 0.2f, 0.2f);
            Assets.carTextures[choiceType].bind();
            Assets.carModels[choiceType].begin();
            gl.glPushMatrix();
            gl.glTranslatef(choice.x, 0, choice.z);
            gl.glRotatef(180 - choice.heading, 0.0f, 1.0f, 0.0f);
            Assets.carModels[choiceType].draw();

            Assets.carModels[choiceType].end();
            gl.glPopMatrix();

            Assets.envTextures[7].bind();
            Assets.envModels[7].begin();
            gl.glPushMatrix();
            gl.glTranslatef(choice.x, choice.wheelRadius, choice.z);
            gl.glRotatef(180 - choice.heading, 0.0f, 1.0f, 0.0f);
            gl.glTranslatef(0, 0, choice.frontOffset);
            gl.glRotatef(choice.pitch, 1.0f, 0.0f, 0.0f);
            gl.glScalef(choice.widthScale, choice.wheelRadius, choice.wheelRadius);
            Assets.envModels[7].draw();

            gl.glPopMatrix();
            gl.glPushMatrix();
            gl.glTranslatef(choice.x, choice.wheelRadius, choice.z);
            gl.glRotatef(180 - choice.heading, 0.0f, 1.0f, 0.0f);
            gl.glTranslatef(0, 0, -choice.rearOffset);
            gl.glRotatef(choice.pitch, 1.0f, 0.0f, 0.0f);
            gl.glScalef(choice.widthScale, choice.wheelRadius, choice.wheelRadius);
            Assets.envModels[7].draw();

            gl.glPopMatrix();
            Assets.envModels[7].end();

            gl.glColor4f(1, 1, 1, 1);
        }
    }

    /**
     * The chase radius is 15 + offset, capped at 20, so offset 2 gives 17 and offset 7 gives 20.
     * The eye circles the car by angle 0.3 * offset at height 0.2 * radius. At offset 0 it sits at
     * (x - 15, 3, z). The view draws at grid 1.
     */
    public void renderEndView(GameWorld world, float offset) {
        float chaseRadius = 15 + offset;
        if (chaseRadius > 20) chaseRadius = 20;
        GL10 gl = graphics.getGL();

        endCamera.position().x = world.playerCar.x - chaseRadius * (float) Math.cos(0.3f * offset);
        endCamera.position().y = chaseRadius * 0.2f;
        endCamera.position().z = world.playerCar.z + chaseRadius * (float) Math.sin(0.3f * offset);
        endCamera.orientation().x = world.playerCar.x;
        endCamera.orientation().z = world.playerCar.z;

        endCamera.apply(gl);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glFrontFace(GL10.GL_CCW);

        renderScene(endCamera, world, 1);

        if (world.crashFigures.active) {
            Assets.envTextures[8].bind();
            // Two frames alternate as offset advances. 1.5 * offset truncating to an even number
            // picks model 9, for example offset 0.5, and an odd number picks model 8, for example
            // offset 1.0.
            int model = (((int) (1.5f * offset)) % 2 == 0) ? 9 : 8;
            Assets.envModels[model].begin();

            gl.glPushMatrix();
            gl.glTranslatef(world.crashFigures.bounds.center.x, 0, world.crashFigures.bounds.center.y - 0.8f);
            Assets.envModels[model].draw();

            gl.glPopMatrix();
            Assets.envModels[model].end();

            Assets.envTextures[10].bind();
            // The second figure switches at half-steps of offset: 0.4 gives model 11 and 0.6 gives
            // model 10. It stands 0.8 on the other side in z and is turned 180.
            model = (((int) (offset + 0.5f)) % 2 == 0) ? 11 : 10;
            Assets.envModels[model].begin();
            gl.glPushMatrix();
            gl.glTranslatef(world.crashFigures.bounds.center.x, 0, world.crashFigures.bounds.center.y + 0.8f);
            gl.glRotatef(180, 0, 1, 0);
            Assets.envModels[model].draw();

            gl.glPopMatrix();
            Assets.envModels[model].end();
        }

        if (world.goalFigures.active) {
            Assets.envTextures[8].bind();
            // Goal figures alternate with the same half-step timing, using models 15/14 and 17/16
            // with textures 8 and 11.
            int model = (((int) (offset + 0.5f)) % 2 == 0) ? 15 : 14;
            Assets.envModels[model].begin();
            gl.glPushMatrix();
            // A box wider in x than in z places the pair along x, turned 270 and 90; otherwise
            // the pair is placed along z. The other objects test the opposite way, with <.
            if (world.goalFigures.bounds.width > world.goalFigures.bounds.height) {
                gl.glTranslatef(world.goalFigures.bounds.center.x + 0.8f, 0, world.goalFigures.bounds.center.y);
                gl.glRotatef(270, 0, 1, 0);
            } else {
                gl.glTranslatef(world.goalFigures.bounds.center.x, 0, world.goalFigures.bounds.center.y - 0.8f);
            }
            Assets.envModels[model].draw();

            gl.glPopMatrix();
            Assets.envModels[model].end();

            Assets.envTextures[11].bind();
            model = (((int) (offset + 0.5f)) % 2 == 0) ? 17 : 16;
            Assets.envModels[model].begin();


            gl.glPushMatrix();
            if (world.goalFigures.bounds.width > world.goalFigures.bounds.height) {
                gl.glTranslatef(world.goalFigures.bounds.center.x - 0.8f, 0, world.goalFigures.bounds.center.y);
                gl.glRotatef(90, 0, 1, 0);
            } else {
                gl.glTranslatef(world.goalFigures.bounds.center.x, 0, world.goalFigures.bounds.center.y + 0.8f);
                gl.glRotatef(180, 0, 1, 0);
            }
            Assets.envModels[model].draw();

            gl.glPopMatrix();
            Assets.envModels[model].end();
        }

        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glDisable(GL10.GL_CULL_FACE);
    }

    /**
     * Only the aim follows the car. The eye position of startCamera is not changed in this class.
     * The view draws at grid 1.
     */
    public void renderStartView(GameWorld world, float offset) {
        GL10 gl = graphics.getGL();
        startCamera.orientation().x = world.playerCar.x;
        startCamera.orientation().z = world.playerCar.z;

        startCamera.apply(gl);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glFrontFace(GL10.GL_CCW);

        renderScene(startCamera, world, 1);

        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glDisable(GL10.GL_CULL_FACE);
    }
}
