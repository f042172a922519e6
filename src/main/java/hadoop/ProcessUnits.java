package hadoop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.Mapper;
import org.apache.hadoop.mapreduce.Reducer;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;

public class ProcessUnits {
	//mapper
	public static class E_EMapper extends Mapper<LongWritable, Text, Text, Text> {
		@Override
		public void map(LongWritable key, Text value, Context context)
				throws IOException, InterruptedException {
			String line = value.toString();
			// Tokens are split on single spaces only, so tabs stay inside a token and fail
			// parsing; a missing token throws NoSuchElementException and a non-numeric one
			// NumberFormatException, failing the map task.
			StringTokenizer st = new StringTokenizer(line, " ");
			//get the first token as the id
			//tasks follow id
			int id=Integer.parseInt(st.nextToken());
			int tasks=Integer.parseInt(st.nextToken());
			int candidates=Integer.parseInt(st.nextToken());
			//fourth header token is read but not used
			Integer.parseInt(st.nextToken());
			ArrayList<ArrayList<ArrayList<Double>>> input=new ArrayList<>();
			ArrayList<ArrayList<ArrayList<Double>>> targetout=new ArrayList<>();
			ArrayList<ArrayList<Double>> traindata=new ArrayList<>();

			//static arrays
			ArrayList<Double> weights= new ArrayList<>(Arrays.asList(0.1417, 0.1373, 0.3481, 0.964, 0.325));
			ArrayList<String> aggregations=new ArrayList<>(Arrays.asList( "sum","min", "mul", "mul", "sum"));

			int ref=5;
			ArrayList<ArrayList<Double>> tempList= new ArrayList<>();
			ArrayList<Double> xList= new ArrayList<>();

			//input dataset reading
			// The first input layer holds candidates values, one per input.
			for(int i=0;i<candidates;i++){
				xList.add(Double.parseDouble(st.nextToken()));
			}
			tempList.add(xList);
			input.add(tempList);

			// Each later layer reads a candidates-by-candidates block row by row, so the line must carry
			// (tasks-1)*candidates*candidates values here.
			for(int x=0;x<tasks-1;x++){
				tempList=new ArrayList<>();
				for(int i=0;i<candidates;i++){
					xList=new ArrayList<>();
					for(int j=0;j<candidates;j++){
						xList.add(Double.parseDouble(st.nextToken()));
					}
					tempList.add(xList);
				}
				input.add(tempList);
			}


			//target
			tempList=new ArrayList<>();
			xList=new ArrayList<>();
			// Targets repeat the input layout: candidates values, then tasks-1 square blocks.
			for(int i=0;i<candidates;i++){
				xList.add(Double.parseDouble(st.nextToken()));
			}
			tempList.add(xList);
			targetout.add(tempList);

			for(int x=0;x<tasks-1;x++){
				tempList=new ArrayList<>();
				for(int i=0;i<candidates;i++){
					xList=new ArrayList<>();
					for(int j=0;j<candidates;j++){
						xList.add(Double.parseDouble(st.nextToken()));
					}
					tempList.add(xList);
				}
				targetout.add(tempList);
			}


			// Training data is a fixed 2500 rows of ref values, 12500 tokens. Example: tasks=2,
			// candidates=3 needs 3+9+3+9+12500 = 12524 numbers after the four header tokens.
			for(int x=0;x<2500;x++){
				xList=new ArrayList<>();
				for(int i=0;i<ref;i++){
					xList.add(Double.parseDouble(st.nextToken()));
				}
				traindata.add(xList);
			}
		
			// Only the fitness is written out, keyed by the line's id.
			Ant2 a=new Ant2(tasks,input, targetout,weights,aggregations,traindata);
			a.move();

			//output in the key value format
			context.write(new Text(id+""), new Text(String.valueOf(a.getFitness())));

		}
	}

	//reducer
	public static class E_EReduce extends Reducer<Text, Text, Text, Text> {
		@Override
		public void reduce(Text key, Iterable<Text> values, Context context)
				throws IOException, InterruptedException {
			//writes the first value for the key
			context.write(key, values.iterator().next());
		}

	}
	public static volatile ArrayList<Ant2> ants=new ArrayList<>();
	public static ACO2 aco;
	public static void main(String args[])throws Exception{
		Configuration conf=new Configuration();
		Job job=Job.getInstance(conf,"testing_stuff");

		FileSystem fileSystem = FileSystem.get(conf);

		// Get the old path from the command
		// line argument
		Path path = new Path(args[1]);

		// Checks old output directory
		// exists or not
		if (fileSystem.exists(path)) {
			fileSystem.delete(path, true);
		}

		job.setJarByClass(ProcessUnits.class);
		job.setMapperClass(E_EMapper.class);
		job.setCombinerClass(E_EReduce.class);
		job.setReducerClass(E_EReduce.class);

		job.setOutputKeyClass(Text.class);
		job.setOutputValueClass(Text.class);

		FileInputFormat.addInputPath(job, new Path(args[0]));
		FileOutputFormat.setOutputPath(job, new Path(args[1]));
		// Exits with status 1 when the job fails.
		if (!job.waitForCompletion(true)) {
			System.exit(1);
		}

	}

}
