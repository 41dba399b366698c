/*
 * Moves one car along a grid of crossings. spawn places it in a lane facing one of four
 * directions, and each update probes ahead, speeds up toward maxSpeed when the path is clear or
 * brakes otherwise, then moves the car and spins its wheels. Nothing moves until spawn sets
 * active. spawn reads per-model sizes from AppInitializer.carSpecs and the driving side from the
 * shared game state.
 */
package com.rallanex.cooldriving;

import com.rallanex.cooldriving.data.AppInitializer;
import com.rallanex.cooldriving.data.CarStats;
import com.rallanex.framework.math.Box;
import com.rallanex.framework.math.Collision;
import com.rallanex.framework.math.Direction;
import com.rallanex.framework.math.Obstacle;
import com.rallanex.framework.math.Vector2;

public class Car {

	public boolean active = false;

	public float rotation = 0;
	public float spinRate = 100;
	public float wheelRadius = 0.375f;
	public float maxSpeed = 12;
	public int carType;
	public int playerId = -1;
	public int laneIndex;
	public boolean braking;
	public static int totalCars = 0;

	public final Vector2 force = new Vector2();
	public final Vector2 velocity = new Vector2();
	public final Vector2 direction = new Vector2();
	public final Box position = new Box();
	/**
	 * Probe box: spawn makes it 3 units longer than the car along its travel axis, and isPathClear
	 * moves it ahead of the car each frame.
	 */
	public final Box bounds = new Box();
	public int modelIndex;
	public int heading;
	public float frontOffset;
	public float rearOffset;
	public float widthScale;

	public Car() {
		position.set(0, 0, 0, 0);
		velocity.set(0, 0);
	}
	
	private void brake(float delta)
	{
		braking = true;
		// Slows by 7 units per second along the heading. A component whose size drops below 1
		// snaps to 0, so 0.9 left after a step becomes 0 and the car stops instead of crawling on.
		velocity.x -= direction.x * 7 * delta;
		velocity.y -= direction.y * 7 * delta;
		if (Math.abs(velocity.x) < 1) velocity.x = 0;
		if (Math.abs(velocity.y) < 1) velocity.y = 0;
	}

	private boolean isPathClear(float delta, CarStats stats, Obstacle[] obstacles, Car[] cars)
	{
		// probe a point just ahead of the car
		bounds.center.x = position.center.x + direction.x * 3 + velocity.x * 0.3f;
		bounds.center.y = position.center.y + direction.y * 3 + velocity.y * 0.3f;
		// The probe is checked further only when it lies outside zones[0] or outside all of
		// zones[1] to zones[3]; otherwise the path counts as blocked.
		if (!Collision.overlaps(stats.zones[0], bounds)
				|| (!Collision.overlaps(stats.zones[1], bounds)
				&& !Collision.overlaps(stats.zones[2], bounds)
				&& !Collision.overlaps(stats.zones[3], bounds)
				)) {
			for (Obstacle o : obstacles) {
				if (o.active && Collision.overlaps(o.bounds, bounds)) return false;
			}
			for (Car c : cars) {
				// Matching on playerId skips this car itself, along with any other car that shares
				// its id.
				if (c.active && c.playerId != playerId) {
					if (Collision.overlaps(c.position, bounds)) {
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}

	public void update(float delta, CarStats stats, Obstacle[] obstacles, Car[] cars)
	{
		if (!active) return;
		braking = false;
		// A spawn speed below 3.6 gives a maxSpeed under 1 (3 gives about 0.83), and such a car
		// never moves.
		if (maxSpeed < 1) {
			return;
		}
		
		if (isPathClear(delta, stats, obstacles, cars))
		{
			velocity.x += force.x * delta;
			velocity.y += force.y * delta;
			if (velocity.x > maxSpeed) velocity.x = maxSpeed;
			if (velocity.x < -maxSpeed) velocity.x = -maxSpeed;
			if (velocity.y > maxSpeed) velocity.y = maxSpeed;
			if (velocity.y < -maxSpeed) velocity.y = -maxSpeed;
		} else {
			brake(delta);
		}

		position.center.x += velocity.x * delta;
		position.center.y += velocity.y * delta;
		// Wheel angle grows with speed times spinRate; spawn sets spinRate to 50 / wheelRadius, so
		// a radius of 0.375 gives about 133.
		rotation += Math.abs(velocity.x + velocity.y) * delta * spinRate;
		if (rotation > 360) rotation -= 360;

	}

	public void spawn(int playerIndex, int carIndex, int x, int y, Direction dir, float offset, int lane, int forceSpeed, int currentSpeed, int speed) {
		active = true;
		playerId = playerIndex;
		// Speeds arrive in km/h and are divided by 3.6 to get units per second, so 90 becomes 25.
		maxSpeed = speed / 3.6f;
		laneIndex = lane;
		carType = carIndex;
		wheelRadius = AppInitializer.carSpecs[carType].wheelRadius;
		frontOffset = AppInitializer.carSpecs[carType].frontOffset;
		rearOffset = AppInitializer.carSpecs[carType].rearOffset;
		widthScale = AppInitializer.carSpecs[carType].width;
		rotation = 0;
		spinRate = 50.0f / wheelRadius;
		position.center.x = x * GameWorld.CROSSING + dir.dx * offset;
		position.center.y = y * GameWorld.CROSSING + dir.dy * offset;
		force.x = dir.dx * (forceSpeed / 3.6f);
		force.y = dir.dy * (forceSpeed / 3.6f);
		velocity.x = dir.dx * (currentSpeed / 3.6f);
		velocity.y = dir.dy * (currentSpeed / 3.6f);
		direction.x = dir.dx;
		direction.y = dir.dy;
		heading = dir.index() * 90;
		modelIndex = carType;
		braking = false;
		// Box width runs along x, so length and width swap when the car travels along x.
		if (dir.dx != 0)
		{
			position.height = AppInitializer.carSpecs[carType].width;
			position.width = AppInitializer.carSpecs[carType].length;
		} else {
			position.height = AppInitializer.carSpecs[carType].length;
			position.width = AppInitializer.carSpecs[carType].width;
		}
		// shift sideways into the lane, mirrored for the other driving side
		position.center.x -= (DrDrivingActivity.gameState.rightDriver ? -1 : 1) * dir.dy * (1.6f + lane * 3.2f);
		position.center.y += (DrDrivingActivity.gameState.rightDriver ? -1 : 1) * dir.dx * (1.6f + lane * 3.2f);
		bounds.height = position.height + Math.abs(direction.y) * 3.0f;
		bounds.width = position.width + Math.abs(direction.x) * 3.0f;
	}

}
