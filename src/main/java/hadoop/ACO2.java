package hadoop;

//the colony that ProcessUnits.aco holds
public class ACO2 {
}
