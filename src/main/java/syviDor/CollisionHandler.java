package syviDor;

import java.awt.Color;
import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * Collects the pairs of bodies that collided during a step and merges them by the rules of Merge
 * Object: volumes, luminosities and masses add, the colour is weighted by volume, position and
 * velocity by mass. The lighter body is absorbed; removeMerged takes the absorbed bodies out of
 * the list.
 */
public final class CollisionHandler
{
	private ParticleList bodyList;
	private ArrayList pairs = new ArrayList();
	private IdentityHashMap absorbed = new IdentityHashMap();

	public CollisionHandler(ParticleList bodyList)
	{
		this.bodyList = bodyList;
	}

	public void setBodyList(ParticleList bodyList)
	{
		this.bodyList = bodyList;
		pairs.clear();
		absorbed.clear();
	}

	public void logCollision(CelestialBody a, CelestialBody b)
	{
		pairs.add(new CelestialBody[] { a, b });
	}

	public void mergeCollisions()
	{
		for (int i = 0; i < pairs.size(); i++)
		{
			CelestialBody[] pair = (CelestialBody[])pairs.get(i);
			CelestialBody a = survivor(pair[0]), b = survivor(pair[1]);
			if (a == b)
				continue;
			if (a.getMass() < b.getMass())
			{
				CelestialBody c = a;
				a = b;
				b = c;
			}
			merge(a, b);
			absorbed.put(b, a);
		}
		pairs.clear();
	}

	public void removeMerged()
	{
		if (bodyList != null)
		{
			for (int i = bodyList.getChildCount() - 1; i >= 0; i--)
			{
				if (absorbed.containsKey(bodyList.getChild(i)))
					bodyList.remove(i);
			}
		}
		absorbed.clear();
	}

	private CelestialBody survivor(CelestialBody body)
	{
		while (absorbed.containsKey(body))
			body = (CelestialBody)absorbed.get(body);
		return body;
	}

	private static void merge(CelestialBody into, CelestialBody from)
	{
		double volume = into.getVolume() + from.getVolume();
		if (volume > 0.0)
		{
			Color a = into.getColor(), b = from.getColor();
			double wa = into.getVolume() / volume, wb = from.getVolume() / volume;
			into.setColor(new Color((int)(a.getRed() * wa + b.getRed() * wb),
				(int)(a.getGreen() * wa + b.getGreen() * wb), (int)(a.getBlue() * wa + b.getBlue() * wb)));
		}
		into.setRadiusFromVolume(volume);
		into.setLuminosity(into.getLuminosity() + from.getLuminosity());
		double mass = into.getMass() + from.getMass();
		if (mass > 0.0)
		{
			into.getPosition().scale(into.getMass() / mass).addScaled(
				new Vector3(from.getPosition().getXCoord(), from.getPosition().getYCoord(),
					from.getPosition().getZCoord()), from.getMass() / mass);
			into.getVelocity().scale(into.getMass() / mass).addScaled(from.getVelocity(), from.getMass() / mass);
		}
		into.setMass(mass);
		from.setMass(0.0);
	}
}
