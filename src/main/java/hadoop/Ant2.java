/*
 * Builds one ant's path and scores it, so move must run before getFitness returns anything but
 * zero. For each task it picks one candidate by roulette over pheromone times heuristic, reading
 * the row named by the previous pick (row 0 for the first task). It then folds each QoS column of
 * the chosen services with that column's aggregation and sums the results, each multiplied by its
 * weight.
 */
package hadoop;

import java.util.ArrayList;
import java.util.Random;

//one ant: walks the tasks in turn, picking one candidate service per task
public class Ant2 {
	private int tasks;
	private int candidates;
	private ArrayList<ArrayList<ArrayList<Double>>> input;
	private ArrayList<ArrayList<ArrayList<Double>>> targetout;
	private ArrayList<Double> weights;
	private ArrayList<String> aggregations;
	private ArrayList<ArrayList<Double>> traindata;
	private Random random=new Random();
	private double fitness;

	public Ant2(int tasks, ArrayList<ArrayList<ArrayList<Double>>> input, ArrayList<ArrayList<ArrayList<Double>>> targetout,
			ArrayList<Double> weights, ArrayList<String> aggregations, ArrayList<ArrayList<Double>> traindata) {
		this.tasks=tasks;
		// The candidate count comes from the first row of the first task and is assumed for every
		// task.
		this.candidates=input.get(0).get(0).size();
		this.input=input;
		this.targetout=targetout;
		this.weights=weights;
		this.aggregations=aggregations;
		this.traindata=traindata;
	}

	public void move() {
		ArrayList<ArrayList<Double>> path=new ArrayList<>();
		int row=0;
		for(int x=0;x<tasks;x++){
			//roulette wheel on pheromone times heuristic, from the previous pick's row
			ArrayList<Double> pheromone=input.get(x).get(row);
			ArrayList<Double> heuristic=targetout.get(x).get(row);
			double total=0;
			for(int j=0;j<candidates;j++){
				total+=pheromone.get(j)*heuristic.get(j);
			}
			// Candidates whose product is zero are never picked; for products 0, 2 and 1 with
			// r=2.5, pick becomes 1 (r=0.5), then 2 (r=-0.5).
			double r=random.nextDouble()*total;
			int pick=0;
			for(int j=0;j<candidates;j++){
				double p=pheromone.get(j)*heuristic.get(j);
				if(p>0){
					pick=j;
					r-=p;
					if(r<0){
						break;
					}
				}
			}
			// Services are stored task by task, candidates rows apiece.
			path.add(traindata.get(x*candidates+pick));
			row=pick;
		}

		//fold each QoS column over the path, then weigh it
		fitness=0;
		for(int k=0;k<weights.size();k++){
			// An aggregation other than sum, min or mul keeps the first task's value.
			double value=path.get(0).get(k);
			for(int x=1;x<path.size();x++){
				double q=path.get(x).get(k);
				if(aggregations.get(k).equals("sum")){
					value+=q;
				}else if(aggregations.get(k).equals("min")){
					value=Math.min(value, q);
				}else if(aggregations.get(k).equals("mul")){
					value*=q;
				}
			}
			fitness+=weights.get(k)*value;
		}
	}

	public double getFitness() {
		return fitness;
	}
}
