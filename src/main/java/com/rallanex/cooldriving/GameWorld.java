/*
 * Simulates one drive in world units: the player's car, whose speed is the only thing the player
 * controls, and up to eight traffic cars. The constructor lays out the start and the goal from a
 * random heading. update is called once a frame with the throttle; it moves the player, refreshes
 * the derived fields through track, runs the traffic, then tests crash and parking. Once cleared
 * or failed is set, update does nothing, so the world stays as it ended for the end view. The
 * constructor reads gameState.rightDriver, so the activity's save must exist first.
 */
package com.rallanex.cooldriving;

import java.util.Random;

import com.rallanex.cooldriving.data.CarStats;
import com.rallanex.cooldriving.data.Prop;
import com.rallanex.framework.math.Collision;
import com.rallanex.framework.math.Direction;
import com.rallanex.framework.math.Obstacle;
import com.rallanex.framework.math.Vector2;

/**
 * One drive on the road grid, whose crossings lie every CROSSING units. The player's car starts
 * in its lane past the start crossing and drives straight along its heading: held touch speeds it
 * up, release brakes it. The goal is GOAL_CROSSINGS crossings ahead: a checkpoint on the crossing,
 * a parking box in the player's lane before it, and barricades on the three other roads that
 * leave it. The drive clears when the player stops in the box and fails when the player touches
 * a traffic car or a barricade. Traffic crosses the player's road at the next crossings.
 */
public class GameWorld {
    public static final int CROSSING = 140;
    public static final int GOAL_CROSSINGS = 3;
    /** Speed gained per second while the touch is held, and lost per second once it is let go. */
    public static final float ACCELERATION = 4, BRAKING = 8;
    /**
     * The start crossing index on both axes: 14 × 140 puts it at (1960, 1960).
     */
    static final int START = 14;
    /**
     * LANE is the offset of a lane's center from the road's center line. ROAD_WIDTH is the full
     * road width that the checkpoint and barricades span.
     */
    static final float LANE = 1.6f, ROAD_WIDTH = 12.8f;
    /**
     * At most one traffic car spawns per SPAWN_SECONDS; cars farther than FAR from the player are
     * dropped.
     */
    static final float SPAWN_SECONDS = 1, FAR = 400;

    /**
     * An angle that eases toward its target a share of the way on each call.
     */
    public static class Sway {
        public float angle, target;

        public float next(float rate) {
            // The difference is wrapped into -180 to 180: target 0 and angle 350 give ((-350) %
            // 360 + 540) % 360 - 180 = 10, so the angle turns 10 × rate forward instead of 350
            // back.
            float difference = ((target - angle) % 360 + 540) % 360 - 180;
            // angle itself is never wrapped and can leave 0 to 360; wrapping the difference keeps
            // the easing on the short way.
            angle += difference * rate;
            return angle;
        }
    }

    public static class PropSet {
        public final Prop[] items = new Prop[0];
    }

    public final Random random = new Random();
    public final CarStats playerCar = new CarStats();
    /**
     * A fixed pool: slots are reused by switching active rather than being allocated again.
     */
    public final Car[] cars = new Car[8];
    /** Barricades across the roads that leave the goal crossing. */
    public final Obstacle[] obstacles = { new Obstacle(), new Obstacle(), new Obstacle() };
    public final Obstacle parkingBox = new Obstacle();
    public final Obstacle checkpoint = new Obstacle();
    /** Driver and police figures, at the player after a crash. */
    public final Obstacle crashFigures = new Obstacle();
    /** Driver and VIP figures, at the parking box after a clear. */
    public final Obstacle goalFigures = new Obstacle();
    public final PropSet propSet = new PropSet();
    public final Sway sway = new Sway();
    public final Vector2 tilt = new Vector2();
    public final boolean showChoice = false;
    public final CarStats choiceCar = null;
    /**
     * Fixed for the whole drive, since the player never turns; every position moves along
     * heading.dx and heading.dy.
     */
    public final Direction heading;
    /** The heading from the player toward the parking box. */
    public Direction compass;
    /** Distances in x and z from the player to the nearest crossing (A, B) and from a car length ahead of it (C, D). */
    public float gapA, gapB, gapC, gapD;
    public float elapsed;
    public boolean inParkingBox;
    public boolean cleared, failed;
    /** Distance driven and top speed reached, in metres and metres per second. */
    public float distance, maxSpeed;
    float spawnTime;

    public GameWorld() {
        for (int i = 0; i < cars.length; i++) {
            cars[i] = new Car();
        }
        heading = Direction.values()[random.nextInt(4)];
        // side -1 for right-hand drivers puts the lane on the other side of the center line.
        int side = DrDrivingActivity.gameState.rightDriver ? -1 : 1;
        CarStats player = playerCar;
        player.setModel(0);
        player.heading = heading.index() * 90;
        // Example: heading dx 1, dy 0 and side 1 give x = 1960 + 30 = 1990 and z = 1960 + 1.6 =
        // 1961.6.
        player.x = START * CROSSING + heading.dx * 30 - side * heading.dy * LANE;
        player.z = START * CROSSING + heading.dy * 30 + side * heading.dx * LANE;
        player.prevX = player.x;
        player.prevZ = player.z;
        sway.angle = player.heading;

        // GOAL_CROSSINGS crossings ahead; in the example that is (17 × 140, 1960) = (2380, 1960).
        float goalX = (START + heading.dx * GOAL_CROSSINGS) * CROSSING;
        float goalZ = (START + heading.dy * GOAL_CROSSINGS) * CROSSING;
        checkpoint.active = true;
        // A thin strip across the road: 2 deep along the heading and ROAD_WIDTH wide across it.
        checkpoint.bounds.set(goalX, goalZ, heading.dx == 0 ? ROAD_WIDTH : 2, heading.dx == 0 ? 2 : ROAD_WIDTH);
        parkingBox.active = true;
        // 20 short of the goal crossing, in the player's lane. In the example its center is (2360,
        // 1961.6), 8 long and 3.2 wide.
        parkingBox.bounds.set(goalX - heading.dx * 20 - side * heading.dy * LANE, goalZ - heading.dy * 20 + side * heading.dx * LANE,
                heading.dx == 0 ? 2 * LANE : 8, heading.dx == 0 ? 8 : 2 * LANE);
        for (int i = 0; i < obstacles.length; i++) {
            // Index + 3, + 4 and + 5 mod 4 skip only index + 2. With player.heading = index × 90,
            // that is the road 180 degrees from the heading, the one the player arrives on.
            Direction road = Direction.values()[(heading.index() + 3 + i) % 4];
            obstacles[i].active = true;
            // Each barricade sits 15 out from the goal crossing's center on its road and is 10
            // long along it.
            obstacles[i].bounds.set(goalX + road.dx * 15, goalZ + road.dy * 15,
                    road.dx == 0 ? ROAD_WIDTH : 10, road.dx == 0 ? 10 : ROAD_WIDTH);
        }
        // Run here so the zones, gaps and compass are valid before the first frame.
        track();
    }

    public void update(float deltaTime, boolean throttle) {
        if (cleared || failed) {
            return;
        }
        elapsed += deltaTime;
        CarStats player = playerCar;
        // The previous position is saved before the move, because CarStats.eyeLead uses the last
        // frame's motion.
        player.prevX = player.x;
        player.prevZ = player.z;
        if (throttle) {
            // From 0, top speed 16.67 m/s is reached in about 4.2 s; letting go at top speed stops
            // the car in about 2.1 s.
            player.speed = Math.min(player.topSpeed, player.speed + ACCELERATION * deltaTime);
        } else {
            player.speed = Math.max(0, player.speed - BRAKING * deltaTime);
        }
        // Lit whenever the throttle is off, which is exactly when the car brakes.
        player.lit = !throttle;
        float step = player.speed * deltaTime;
        player.x += heading.dx * step;
        player.z += heading.dy * step;
        // The wheel turn is arc over radius: a 0.5 step with radius 0.375 is 1.33 rad, about 76
        // degrees.
        player.pitch = (player.pitch + (float) Math.toDegrees(step / player.wheelRadius)) % 360;
        distance += step;
        maxSpeed = Math.max(maxSpeed, player.speed);
        track();
        updateTraffic(deltaTime);

        for (Car car : cars) {
            // Crashes test the whole-car zone; several hits in one frame only set the failure
            // again.
            if (car.active && Collision.overlaps(car.position, player.zones[0])) {
                fail();
            }
        }
        for (Obstacle obstacle : obstacles) {
            if (obstacle.active && Collision.overlaps(obstacle.bounds, player.zones[0])) {
                fail();
            }
        }
        // The middle third must overlap the box.
        inParkingBox = Collision.overlaps(parkingBox.bounds, player.zones[2]);
        // Needs speed exactly 0, which the braking clamp reaches. A crash in the same frame wins
        // over parking.
        if (!failed && inParkingBox && player.speed == 0) {
            cleared = true;
            goalFigures.active = true;
            goalFigures.bounds.set(parkingBox.bounds.center.x, parkingBox.bounds.center.y, parkingBox.bounds.width, parkingBox.bounds.height);
        }
    }

    /**
     * Keeps the player's tile, zones, gaps, compass and sway up to date with its position.
     */
    private void track() {
        CarStats player = playerCar;
        // The nearest crossing: x 1990 / 140 = 14.2 rounds to tile 14.
        player.tileX = Math.round(player.x / CROSSING);
        player.tileZ = Math.round(player.z / CROSSING);
        player.updateZones();
        float aheadX = player.x + heading.dx * player.length;
        float aheadZ = player.z + heading.dy * player.length;
        // In the example gapA = |1990 - 1960| = 30, and with a car 4.4 long, gapC = 34.4.
        gapA = Math.abs(player.x - player.tileX * CROSSING);
        gapB = Math.abs(player.z - player.tileZ * CROSSING);
        gapC = Math.abs(aheadX - Math.round(aheadX / CROSSING) * CROSSING);
        gapD = Math.abs(aheadZ - Math.round(aheadZ / CROSSING) * CROSSING);
        compass = Direction.toward(parkingBox.bounds.center.x - player.x, parkingBox.bounds.center.y - player.z);
        sway.target = player.heading;
    }

    /**
     * Moves the traffic, drops cars that are far from the player and, once a second, sends a car
     * across the player's road at one of the next two crossings.
     */
    private void updateTraffic(float deltaTime) {
        spawnTime += deltaTime;
        for (int i = 0; i < cars.length; i++) {
            Car car = cars[i];
            if (car.active) {
                car.update(deltaTime, playerCar, obstacles, cars);
                float dx = car.position.center.x - playerCar.x;
                float dz = car.position.center.y - playerCar.z;
                // Compared squared, 400² = 160000, to avoid a square root.
                if (dx * dx + dz * dz > FAR * FAR) {
                    car.active = false;
                }
            } else if (spawnTime > SPAWN_SECONDS) {
                spawnTime = 0;
                int ahead = 1 + random.nextInt(2);
                // Index + 1 or index + 3 mod 4, never the heading or index + 2.
                Direction across = Direction.values()[(heading.index() + 1 + 2 * random.nextInt(2)) % 4];
                int speed = 30 + random.nextInt(21);
                car.spawn(i, random.nextInt(30), playerCar.tileX + heading.dx * ahead, playerCar.tileZ + heading.dy * ahead,
                        across, -CROSSING / 2, random.nextInt(2), 20, speed, speed);
                for (Car other : cars) {
                    // A newcomer that overlaps an active car is switched off again, and its next
                    // try comes only after the timer refills.
                    if (other != car && other.active && Collision.overlaps(other.position, car.position)) {
                        car.active = false;
                    }
                }
            }
        }
    }

    private void fail() {
        failed = true;
        playerCar.speed = 0;
        crashFigures.active = true;
        // A zero-size box at the player's center marks where the figures stand.
        crashFigures.bounds.set(playerCar.x, playerCar.z, 0, 0);
    }
}
