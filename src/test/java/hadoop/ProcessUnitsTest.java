package hadoop;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProcessUnitsTest {
	@Rule
	public TemporaryFolder tmp=new TemporaryFolder();

	@Test
	public void scoresTheOnlyOpenPathOncePerId() throws Exception {
		//two lines of one id; 2 tasks x 2 candidates: pheromone opens only candidate 1, then candidate 0
		StringBuilder line=new StringBuilder("7 2 2 0 0 1 0 0 1 0 1 1 1 1 1 1");
		//services: row 1 is task 0 candidate 1, row 2 is task 1 candidate 0
		line.append(" 9 9 9 9 9 2 3 4 5 6 1 7 0.5 2 3");
		// Pads the line out to 12500 tokens with filler 9s.
		for(int i=15;i<12500;i++){
			line.append(" 9");
		}
		File in=tmp.newFolder("in");
		Files.write(new File(in, "ants").toPath(), List.of(line, line));
		String out=new File(tmp.getRoot(), "out").getPath();
		// Two runs into one output folder must still leave a single row.
		ProcessUnits.main(new String[]{in.getPath(), out});
		ProcessUnits.main(new String[]{in.getPath(), out});

		List<String> rows=Files.readAllLines(new File(out, "part-r-00000").toPath());
		// Both input lines share id 7, yet only one row is expected.
		assertEquals(1, rows.size());
		String[] row=rows.get(0).split("\t");
		assertEquals("7", row[0]);
		//sum 2+1, min(3,7), mul 4*0.5, mul 5*2, sum 6+3
		assertEquals(0.1417*3+0.1373*3+0.3481*2+0.964*10+0.325*9, Double.parseDouble(row[1]), 1e-9);
	}
}
