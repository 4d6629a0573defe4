/*
 * Keeps targetable objects in a quad tree and finds the best enemy target inside a circle. Child
 * nodes come from a shared static pool of preallocated trees, so subdividing normally allocates
 * nothing. getTarget walks only nodes that overlap the search circle and carries the best
 * candidate so far into each child. A candidate wins on higher target_priority; at equal priority
 * it wins only if it is clearly closer.
 */
package com.evrabex.antzwarz.game.objects;

import com.evrabex.antzwarz.game.myutils.MyObjectPool;
import com.evrabex.antzwarz.game.myutils.MyQuadTree;
import com.evrabex.antzwarz.general.Point;

/**
 * quad tree with extra methods that let you search for the best target to fight
 *
 */
public class TargetsQuadTree extends MyQuadTree<TargetableObject>{

    private static final long serialVersionUID = 1L; //for SAVING

    private static final int QUAD_TREE_POOL_MEMORY = 2048;
    //to avoid memory allocation we will preallocate all the objects we will need in a big pool
    private static MyObjectPool<TargetsQuadTree> tree_memory = new MyObjectPool<TargetsQuadTree>(QUAD_TREE_POOL_MEMORY);

    public static void initializeMemory(){
        // Tops the pool up to its full capacity. If the pool already holds that many trees,
        // nothing is added.
        while(tree_memory.getCount() < QUAD_TREE_POOL_MEMORY)
            tree_memory.add(new TargetsQuadTree());
    }

    private static TargetsQuadTree getATree(){
        // Falls back to a fresh allocation once the pool is empty, so subdividing still works
        // after the preallocated trees run out.
        return tree_memory.hasObject() ? tree_memory.get() :new TargetsQuadTree();
    }

    //Constructor
    public TargetsQuadTree(){
        super(0,0,0,0);
    }

    //Constructor
    public TargetsQuadTree(float input_x, float input_y, float input_width, float input_height){
        super(input_x, input_y, input_width, input_height);
    }

    @Override
    public boolean subdivide(){
        boolean result = true;
        // A node already split keeps its children and reports false.
        if(subdivided)
            result = false;
        else{
            // Each child is half the parent's size, and its centre is a quarter of the parent's
            // size away from the parent centre. For example, a node centred at (100,100) and 200
            // wide gets 100-wide children, with top_left centred at (50,150) and bottom_right at
            // (150,50).
            float half_width = width/2;
            float half_height = height/2;
            float quarter_width = half_width/2;
            float quarter_height = half_height/2;

            top_left = getATree();
            top_right = getATree();
            bottom_right = getATree();
            bottom_left = getATree();

            top_left.set(center.x-quarter_width, center.y+quarter_height, half_width, half_height);
            top_right.set(center.x+quarter_width, center.y+quarter_height, half_width, half_height);
            bottom_right.set(center.x+quarter_width, center.y-quarter_height, half_width, half_height);
            bottom_left.set(center.x-quarter_width, center.y-quarter_height, half_width, half_height);

            subdivided = true;
        }

        return result;
    }

    /** find the best target in the quad tree**/
    public TargetableObject getTarget(TargetableObject target, Point position, int radius, int alliance ){
        if(partOfQuadTree(position, radius)){
            // The threshold is compared with squared distances. If the current target is 100 units
            // away (10000), an equal-priority rival must be under 7500 squared, about 86.6 units.
            final float CLOSER_BY = 50*50; //squared distance a new target of equal priority must be closer by
            float distance = Float.MAX_VALUE;
            if(target!=null)
                distance = target.position.distanceSquared(position);

            TargetableObject temp;
            for(int a=0, count = objects.count; a<count; a++){
                temp = objects.get(a);
                // Enemy filter: the object must belong to another alliance, must have that
                // alliance's bit set in alliances_vision, and must lie within the search circle.
                if((temp.alliance != alliance) && ((temp.alliances_vision & alliance) != 0) && temp.intersectsWith(position, radius)){

                    float temp_dis = temp.position.distanceSquared(position);
                    //if there is a better target
                    if(target == null || temp.target_priority > target.target_priority || (temp.target_priority == target.target_priority && temp_dis < distance-CLOSER_BY)){
                        target = temp;
                        distance = temp_dis;
                    }
                }
            }
            // Leaf nodes stop here. Split nodes also search all four children, each taking the
            // best target found so far.
            if(!subdivided)
                return target;

            target = ((TargetsQuadTree)top_left).getTarget(target, position, radius, alliance);
            target = ((TargetsQuadTree)top_right).getTarget(target, position, radius, alliance);
            target = ((TargetsQuadTree)bottom_right).getTarget(target, position, radius, alliance);
            target = ((TargetsQuadTree)bottom_left).getTarget(target, position, radius, alliance);
        }
        return target;
    }

}
