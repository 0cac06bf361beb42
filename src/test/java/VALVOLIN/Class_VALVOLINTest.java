/*
 * Tests Class_VALVOLIN.Sped against the EFD-ICMS-IPI.txt file it writes. Each test first inserts
 * its own rows through the JDBC helpers at the end of the class: cities, suppliers, products,
 * NF-e, NFC-e, purchases, freights, credit balances and ECF reductions. It then runs Sped (or
 * main) for one period, reads the file back as ISO-8859-1 lines and checks chosen records. blocos
 * then checks every block and 9900 count against the lines themselves. The order is always insert,
 * then generate, then read, and Class_Dialogos.TEXTOS holds the messages that the failure tests
 * compare.
 */
package VALVOLIN;

import static org.junit.jupiter.api.Assertions.*;

import banco_de_dados.Class_Conexao;
import testes.Class_Dialogos;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * O arquivo EFD-ICMS-IPI.txt gerado por Class_VALVOLIN.Sped sobre linhas que cada teste insere.
 * Cada teste usa um período só seu (o banco é um só); a empresa e a configuração do SPED são as do
 * schema.sql.
 */
public class Class_VALVOLINTest {

    /**
     * Relative path, so it resolves in the working directory; gerar, main and the failure tests
     * all look at this same file.
     */
    static final File ARQUIVO = new File("EFD-ICMS-IPI.txt");

    @BeforeEach
    void iniciar() {
        // Runs before every test, because several tests compare Class_Dialogos.TEXTOS against an
        // exact list of messages.
        Class_Dialogos.Iniciar();
        // Removes any file left by an earlier test, so the failure tests can assert that no file
        // exists; the boolean result is ignored when there is nothing to delete.
        ARQUIVO.delete();
    }

    @AfterAll
    static void limpar() {
        // Leaves no generated file in the working directory after the class finishes.
        ARQUIVO.delete();
    }

    // ===== trabalhos =====

    @Test
    void spedDoPeriodoComNotasCompraEFrete() throws Exception {
        // Each call inserts a new CIDADES row, so the ids here belong to this test only.
        int sp = cidade("SP"), mg = cidade("MG");
        int forn = fornecedor("FORNECEDOR UM", mg, "11.111.111/0001-11", "3106200");
        int prod = produto("18", "000", "5102");
        // Output NF-e to an SP destination with a CNPJ: 100 at 18 gives ICMS 18, the first debit.
        nfe("10.03.2021", 1, "Autorizada", sp, "22.222.222/0001-22", prod, "5102", 100, 18);
        // Same product and CFOP, but the document is a CPF, so its 0150 uses the F prefix and
        // fills the CPF field instead of the CNPJ.
        nfe("11.03.2021", 1, "Autorizada", sp, "123.456.789-01", prod, "5102", 200, 36);
        // NFC-e adds the third debit of 9 on 50.
        nfce("12.03.2021", prod, "5102", 50, 9);
        // Purchase of 100 at 12% adds a credit of 12 under CFOP 1102.
        compra(forn, "15.03.2021", prod, "1102", 12, 100, 12);
        // Freight with CFOP 2352 adds a credit of 6 and produces the D100/D190 pair.
        frete(forn, null, "16.03.2021", "2352", 50, 6);
        // A balance with a null UF shows up as the 10,00 prior credit in E110.
        saldo("01.03.2021", null, 10);
        // The MG balance feeds the E210 of the MG E200 instead of E110.
        saldo("01.03.2021", "MG", 3);

        List<String> l = gerar("01.03.2021", "31.03.2021", false, "31.12.2020");

        // The register sequence leaves out 9900, 9990 and 9999, which all start with "99", but
        // keeps 9001. Three 0150 lines appear: the supplier and the two NF-e destinations. Four
        // C100 groups appear: two NF-e, the NFC-e and the purchase.
        assertEquals(List.of("0000", "0001", "0005", "0100", "0150", "0150", "0150", "0190", "0200", "0990", "B001", "B990", "C001",
                "C100", "C170", "C190", "C100", "C170", "C190", "C100", "C170", "C190", "C100", "C170", "C190", "C990",
                "D001", "D100", "D190", "D990", "E001", "E100", "E110", "E116", "E200", "E210", "E200", "E210", "E990",
                "G001", "G990", "H001", "H990", "K001", "K990", "1001", "1010", "1990", "9001"),
                l.stream().map(Class_VALVOLINTest::reg).filter(r -> !r.startsWith("99")).collect(Collectors.toList()));
        // The period dates from gerar are written as ddMMyyyy in 0000.
        assertTrue(l.get(0).startsWith("|0000|015|0|01032021|31032021|EMPRESA|00000000000100||SP|"), l.get(0));
        assertTrue(l.contains("|0150|J11111111000111|FORNECEDOR UM|1058|11111111000111||0|3106200||RUA|1||CENTRO|"));
        assertTrue(l.contains("|0150|F12345678901|DESTINATARIO|1058||12345678901|0|3550308||RUA|1||CENTRO|"));
        // C190 is written per document, so this line matches the 200/36 note alone, not a sum of
        // both NF-e.
        assertTrue(l.contains("|C190|000|5102|18,00|200,00|200,00|36,00|0,00|0,00|0,00|0,00||"));
        assertTrue(l.contains("|C190|000|1102|12,00|100,00|100,00|12,00|0,00|0,00|0,00|0,00||"));
        assertTrue(l.contains("|D190|000|2352|12,00|50,00|50,00|6,00|0,00||"));
        // débitos 18 + 36 + 9, créditos 12 + 6, saldo anterior 10: 63 - 28 = 35 a recolher
        assertTrue(l.contains("|E110|63,00|0,00|0,00|0,00|18,00|0,00|0,00|0,00|10,00|35,00|0,00|35,00|0,00|0,00|"));
        // Carries the 35,00 due and the reference period 032021.
        assertTrue(l.contains("|E116|000|35,00|12042021||||||032021|"));
        // One E200 per UF: SP, the state in 0000, and MG, which comes from the MG balance.
        assertTrue(l.contains("|E200|SP|01032021|31032021|") && l.contains("|E200|MG|01032021|31032021|"));
        // ST de MG: só o saldo credor anterior, 3,00, que segue para o período seguinte
        assertTrue(l.contains("|E210|0|3,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|3,00|0,00|"));
        // C990 counts C001, four groups of C100/C170/C190 (12 lines) and C990 itself, giving 14.
        // D990 counts D001, D100, D190 and D990, giving 4. E990 counts E001, E100, E110, E116, two
        // E200/E210 pairs and E990, giving 9.
        assertTrue(l.contains("|C990|14|") && l.contains("|D990|4|") && l.contains("|E990|9|"));
        blocos(l);
    }

    @Test
    void compraSemFornecedorParaOSped() throws Exception {
        // A null supplier is passed through compra as a null COMPRA_FORNECEDOR.
        compra(null, "10.04.2021", produto("18", "000", "1102"), "1102", 12, 100, 12);

        // Called directly rather than through gerar, because gerar asserts success.
        assertFalse(Class_VALVOLIN.Sped(data("01.04.2021"), data("30.04.2021"), 12.0, false, data("31.12.2020"), true, false));
        // The comparison is exact, so any extra dialog message also fails the test.
        assertEquals(List.of("Algumas compras não possuem fornecedor, para gerar o Sped será necessário informá-los!"), Class_Dialogos.TEXTOS);
        assertFalse(ARQUIVO.exists());
    }

    @Test
    void mainGeraJaneiroDe2021() throws Exception {
        // A single January 2021 output note; main receives no period, and the header checked below
        // shows January 2021.
        nfe("20.01.2021", 1, "Autorizada", cidade("SP"), "33.333.333/0001-33", produto("18", "000", "5102"), "5102", 100, 18);

        Class_VALVOLIN.main(new String[0]);

        assertEquals(List.of(), Class_Dialogos.TEXTOS);
        // main bypasses gerar, so the file is read here with the same ISO-8859-1 charset.
        List<String> l = Files.readAllLines(ARQUIVO.toPath(), StandardCharsets.ISO_8859_1);
        assertTrue(l.get(0).startsWith("|0000|015|0|01012021|31012021|"), l.get(0));
        // Model 55, situation 00, and participant J plus the stripped CNPJ.
        assertTrue(l.stream().anyMatch(s -> s.startsWith("|C100|1|0|J33333333000133|55|00|1|")));
        // The only debit is 18 and there are no credits, so all 18 is due.
        assertTrue(l.contains("|E110|18,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|18,00|0,00|18,00|0,00|0,00|"));
        blocos(l);
    }

    // ===== regras =====

    @Test
    void cfopDefineDebitoOuCreditoDoE110() throws Exception {
        int sp = cidade("SP"), mg = cidade("MG");
        int forn = fornecedor("FORNECEDOR DOIS", mg, "44.444.444/0001-44", "3106200");
        // The product CFOP is 1102, but each document line below sets its own CFOP.
        int prod = produto("18", "000", "1102");
        // 1605 (saldo devedor recebido) é débito no frete; na compra e na NF-e de entrada não é crédito
        int frete = frete(forn, null, "10.05.2021", "1605", 70, 7);
        detalhe(frete, "2352", 50, 5);
        int compra = compra(forn, "11.05.2021", prod, "1605", 12, 40, 4);
        item(compra, prod, "1102", 12, 30, 3);
        // Input NF-e (operation type 0) with CFOP 1605 and ICMS 2.
        nfe("12.05.2021", 0, "Autorizada", sp, "55.555.555/0001-55", prod, "1605", 20, 2);

        List<String> l = gerar("01.05.2021", "31.05.2021", false, "31.12.2020");

        // Debits total 7, from the 1605 freight line only. Credits total 8, from 5 on the
        // freight's 2352 detail plus 3 on the 1102 purchase item; the 1605 amounts of 4 and 2 are
        // left out. The result is 8 - 7 = 1,00 of credit carried forward.
        assertTrue(l.contains("|E110|7,00|0,00|0,00|0,00|8,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|1,00|0,00|"), String.join("\n", l));
        // With a credit balance nothing is due, so no E116 is written.
        assertFalse(l.stream().anyMatch(s -> s.startsWith("|E116|")));
        blocos(l);
    }

    @Test
    void d100LevaOMunicipioDeOrigemDoParticipante() throws Exception {
        int rj = cidade("RJ"), mg = cidade("MG");
        int forn = fornecedor("FORNECEDOR TRES", mg, "66.666.666/0001-66", "3106200");
        int cli;
        try (Connection c = Class_Conexao.GetConnection()) {
            // The client is inserted in RJ with IBGE 3304557 and an empty IE; ins returns the new
            // CLIENTE_ID from the same connection.
            cli = ins(c, "insert into CLIENTES (CLIENTE_CIDADE, CLIENTE_NOME, CLIENTE_DOCUMENTO, CLIENTE_RG_IE, CLIENTE_IBGE, CLIENTE_LOGRADOURO, "
                    + "CLIENTE_NUMERO, CLIENTE_COMPLEMENTO, CLIENTE_BAIRRO) values (?, 'CLIENTE', '987.654.321-00', '', '3304557', 'RUA', '1', '', 'CENTRO') returning CLIENTE_ID", rj);
        }
        // This freight has both a supplier and a client.
        frete(forn, cli, "10.06.2021", "5352", 80, 0);
        // The update needs "returning" because ins runs executeQuery and reads one row. It sets
        // the reference key to null where frete had stored it as ''.
        ins("update FRETES set FRETE_CHAVE_CTE_REF = null where FRETE_ID = ? returning FRETE_ID", frete(forn, null, "11.06.2021", "2352", 50, 0));

        List<String> l = gerar("01.06.2021", "30.06.2021", false, "31.12.2020");

        // o cliente vence o fornecedor, e a origem é o código IBGE de quem vence; o destino é a empresa
        assertTrue(l.stream().anyMatch(s -> s.startsWith("|D100|0|1|F98765432100|57|00|") && s.endsWith("|3304557|3550308|")), String.join("\n", l));
        // Without a client, the origin is the supplier's IBGE 3106200.
        assertTrue(l.stream().anyMatch(s -> s.startsWith("|D100|0|1|J66666666000166|57|00|") && s.endsWith("|3106200|3550308|")));
        // The client's 0150 has its IE field empty, as inserted.
        assertTrue(l.contains("|0150|F98765432100|CLIENTE|1058||98765432100||3304557||RUA|1||CENTRO|"));
        // The nulled reference key and any other null column must not be printed as the text
        // "null".
        assertTrue(l.stream().noneMatch(s -> s.contains("null")));
        blocos(l);
    }

    @Test
    void notaSemDataDeSaidaComStADebito() throws Exception {
        int nota = nfe("10.03.2022", 1, "Autorizada", cidade("GO"), "16.161.616/0001-16", produto("18", "000", "5102"), "5102", 100, 18);
        // Removes the exit date, so C100 must still print the emission date with an empty exit
        // date field.
        ins("update NFE_DADOS set NFE_DADOS_DT_SAIDA = null where NFE_DADOS_ID = ? returning NFE_DADOS_ID", nota);
        // Puts 5 of ICMS-ST on the note's item line.
        ins("update NFE_PRODUTOS set NFE_PROD_VAL_ICMS_ST = 5 where NFE_ID = ? returning NFE_ID", nota);

        List<String> l = gerar("01.03.2022", "31.03.2022", false, "31.12.2020");

        // Fields after the emission date 10032022 are the empty exit date and then the value
        // 100,00.
        assertTrue(l.stream().anyMatch(s -> s.startsWith("|C100|1|0|J16161616000116|55|00|") && s.contains("|10032022||100,00|")), String.join("\n", l));
        // o saldo devedor de ST é também o ICMS-ST a recolher, que o E250 declara
        assertTrue(l.contains("|E210|1|0,00|0,00|0,00|0,00|0,00|0,00|5,00|0,00|5,00|0,00|5,00|0,00|0,00|"));
        // 5,00 for period 032022.
        assertTrue(l.contains("|E250||5,00|||||||032022|"));
        blocos(l);
    }

    @Test
    void blocoKListaCadaProdutoUmaVez() throws Exception {
        // The second product has aliquota "FF", CST 060 and CFOP 5405, and it is used in no
        // document.
        int prod = produto("18", "000", "1102"), sem_ncm = produto("FF", "060", "5405");
        // The NCM is cleared so the 0200 line is checked with an empty NCM field.
        ins("update PRODUTOS set PRODUTO_NCM = null where PRODUTO_ID = ? returning PRODUTO_ID", sem_ncm);
        compra(fornecedor("FORNECEDOR CINCO", cidade("MG"), "15.151.515/0001-15", "3106200"), "10.02.2022", prod, "1102", 12, 100, 12);

        // Same arguments as gerar except the last flag, true here, so the file is read directly.
        assertTrue(Class_VALVOLIN.Sped(data("01.02.2022"), data("28.02.2022"), 12.0, false, data("31.12.2020"), true, true));
        List<String> l = Files.readAllLines(ARQUIVO.toPath(), StandardCharsets.ISO_8859_1);

        // prod is also in a purchase, yet it gets exactly one 0200 line; the product code is its
        // PRODUTO_ID.
        assertEquals(1, l.stream().filter(s -> s.startsWith("|0200|" + prod + "|")).count(), String.join("\n", l));
        // sem_ncm gets a 0200 line without appearing in any document of the period. The unit
        // stored as 'un' is written as UN, the NCM is empty and the item type is 00.
        assertTrue(l.contains("|0200|" + sem_ncm + "|PRODUTO|||UN|00|||||0,00||"));
        blocos(l);
    }

    @Test
    void inventarioContaCadaLinhaDoBlocoH() throws Exception {
        int forn = fornecedor("FORNECEDOR QUATRO", cidade("MG"), "77.777.777/0001-77", "3106200");
        int p1 = produto("18", "000", "1102"), p2 = produto("NN", "060", "1102");
        // Purchase dated before the period and the inventory date; p1 is 50 with ICMS 9.
        int compra = compra(forn, "10.12.2019", p1, "1102", 18, 50, 9);
        // p2 is 40 with no ICMS.
        item(compra, p2, "1102", 18, 40, 0);

        // The inventory flag is true with inventory date 31.12.2019.
        List<String> l = gerar("01.01.2020", "31.01.2020", true, "31.12.2019");

        assertTrue(l.contains("|0500|31012020|09|A|1|01|Inventário|"));
        // The H005 total is 50 + 40 = 90,00.
        assertTrue(l.contains("|H001|0|") && l.contains("|H005|31122019|90,00|01|"));
        // item stores quantity 10, so the unit value is 50 / 10 = 5,00 and the total is 50,00.
        assertTrue(l.contains("|H010|" + p1 + "|un|10,000|5,00|50,00|0|||01||"));
        // The CST here is 060, the product's CST, although the purchase item stored '000'.
        assertTrue(l.contains("|H020|060|0,00|0,00|"));
        // H990 counts H001, H005, two H010, two H020 and H990, giving 7. Both items therefore get
        // an H020.
        assertTrue(l.contains("|H990|7|") && l.contains("|9900|H010|2|") && l.contains("|9900|H020|2|"), String.join("\n", l));
        blocos(l);
    }

    @Test
    void difalDasComprasA4PorCento() throws Exception {
        // A PR supplier makes the purchase interstate.
        int forn = fornecedor("FORNECEDOR CINCO", cidade("PR"), "88.888.888/0001-88", "4106902");
        // 1000 at 4% with ICMS 40 under CFOP 2102.
        int compra = compra(forn, "10.08.2021", produto("4", "000", "2102"), "2102", 4, 1000, 40);
        // The second item, 100 at 12%, adds nothing to the DIFAL, as the comment below shows.
        item(compra, produto("12", "000", "2102"), "2102", 12, 100, 12);

        List<String> l = gerar("01.08.2021", "31.08.2021", false, "31.12.2020");

        // só a base a 4% entra: 1000 x (12 - 4) / 100
        assertTrue(l.contains("|E300|PR|01082021|31082021|"));
        assertTrue(l.contains("|E310|1|0,00|0,00|80,00|0,00|80,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|"));
        assertTrue(l.contains("|E311|PR209999|Outros débitos para ajuste de apuração ICMS Difal para a UF PR|80,00|"));
        assertTrue(l.contains("|E311|PR229999|Outros créditos para ajuste de apuração ICMS Difal para a UF PR|80,00|"));
        blocos(l);
    }

    @Test
    void notaCanceladaTemLinhaCurtaECorrigidaConta() throws Exception {
        int sp = cidade("SP");
        int prod = produto("18", "000", "5102");
        // Cancelled note with 100 and ICMS 18.
        nfe("10.09.2021", 1, "Cancelada", sp, "99.999.999/0001-99", prod, "5102", 100, 18);
        // A "Corrigida" note counts as a regular one.
        nfe("11.09.2021", 1, "Corrigida", sp, "99.999.999/0001-99", prod, "5102", 300, 54);

        List<String> l = gerar("01.09.2021", "30.09.2021", false, "31.12.2020");

        // The cancelled note is short: no participant, situation 02, series, number and a 44-digit
        // key, followed by 21 pipes that close empty fields.
        assertTrue(l.stream().anyMatch(s -> s.matches("\\|C100\\|1\\|0\\|\\|55\\|02\\|1\\|\\d+\\|\\d{44}\\|{21}")), String.join("\n", l));
        assertTrue(l.stream().anyMatch(s -> s.startsWith("|C100|1|0|J99999999000199|55|00|")));
        // Only the "Corrigida" note gets a C190.
        assertEquals(1, l.stream().filter(s -> s.startsWith("|C190|")).count());
        // Only the 54 of the "Corrigida" note is counted as a debit.
        assertTrue(l.contains("|E110|54,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|54,00|0,00|54,00|0,00|0,00|"));
        blocos(l);
    }

    @Test
    void ecfReducaoZCuponsEItens() throws Exception {
        // CONFIGURACOES não tem período: a linha do ECF sai no fim do teste
        int ecf = ins("insert into CONFIGURACOES (CONFIG_PAF_ECF, CONFIG_PAF_ECF_MODELO, CONFIG_PAF_ECF_NUM_SERIE, CONFIG_PAF_ECF_NUM_USER) "
                + "values ('S', 'ECF-IF', 'BE0123', '1') returning CONFIG_ID");
        // One connection is used for all ECF inserts, and the finally block runs even if an
        // assertion fails.
        try (Connection c = Class_Conexao.GetConnection()) {
            int prod = produto("18", "000", "5102");
            // Reduction Z with CRO 1, CRZ 5, COO 44, GT 1000 and gross sales 180. C405 writes them
            // padded as 001, 000005 and 000000044.
            int z = ins(c, "insert into PAF_ECF_REDUCAOZ (PAF_ECF_REDUCAOZ_DATA_MOV, PAF_ECF_REDUCAOZ_CRO, PAF_ECF_REDUCAOZ_CRZ, PAF_ECF_REDUCAOZ_COO, "
                    + "PAF_ECF_REDUCAOZ_GT, PAF_ECF_REDUCAOZ_VENDA_BRUTA) values (?, 1, 5, 44, 1000, 180) returning PAF_ECF_REDUCAOZ_ID", dia("10.12.2021"));
            ins(c, "insert into PAF_ECF_REDUCAOZ_TOT (PAF_ECF_REDUCAOZ_ID, PAF_ECF_REDUCAOZ_TOT_CODIGO, PAF_ECF_REDUCAOZ_TOT_VALOR) values (?, '03T1800', 100) "
                    + "returning PAF_ECF_REDUCAOZ_TOT_ID", z);
            // The 'F1' total of 0 produces no C420 line of its own.
            ins(c, "insert into PAF_ECF_REDUCAOZ_TOT (PAF_ECF_REDUCAOZ_ID, PAF_ECF_REDUCAOZ_TOT_CODIGO, PAF_ECF_REDUCAOZ_TOT_VALOR) values (?, 'F1', 0) "
                    + "returning PAF_ECF_REDUCAOZ_TOT_ID", z);
            String venda = "insert into VENDAS (VENDA_DATA, VENDA_PAF_ECF_COO, VENDA_SITUACAO) values (?, ?, ?) returning VENDA_ID";
            String item = "insert into VENDAS_PRODUTOS (VENDA_ID, VENDA_PRODUTO_ID, VENDA_PROD_QNT, VENDA_PROD_SUB_TOTAL, VENDA_PROD_DESCONTO, "
                    + "VENDA_PROD_ACRESCIMO, VENDA_PROD_STATUS) values (?, ?, ?, ?, 0, 0, ?) returning VENDA_PROD_ID";
            // Sale with COO 41 and situation AUT.
            int v1 = ins(c, venda, java.sql.Timestamp.valueOf("2021-12-10 10:00:00"), 41, "AUT");
            ins(c, item, v1, prod, 2, 100, "AUT");
            // A cancelled item inside the authorized sale.
            ins(c, item, v1, prod, 1, 50, "CAN");
            // A sale with COO 43 that is itself cancelled, holding one cancelled item.
            ins(c, item, ins(c, venda, java.sql.Timestamp.valueOf("2021-12-10 11:00:00"), 43, "CAN"), prod, 1, 30, "CAN");

            List<String> l = gerar("01.12.2021", "31.12.2021", false, "31.12.2020");

            assertTrue(l.contains("|C400|2D|ECF-IF|BE0123|1|"));
            assertTrue(l.contains("|C405|10122021|001|000005|000000044|1000,00|180,00|"));
            assertEquals(List.of("|C420|01T1800|100,00|||"), l.stream().filter(s -> s.startsWith("|C420|")).collect(Collectors.toList()));
            // Sale 41 is worth 150,00 = 100 + 50, so the cancelled item is included. Sale 43 has
            // situation 02 and empty value fields.
            assertTrue(l.contains("|C460|2D|00|000041|10122021|150,00|||||") && l.contains("|C460|2D|02|000043|||||||"));
            // The cancelled item appears as a C470 with quantity 1, cancelled quantity 1 and value
            // 50,00.
            assertTrue(l.contains("|C470|" + prod + "|1,000|1,000|un|50,00|000|5102|18,00|||"));
            // itens cancelados abrem o grupo, mas somam 0
            assertEquals(List.of("|C490|000|5102|18,00|100,00|100,00|18,00||"), l.stream().filter(s -> s.startsWith("|C490|")).collect(Collectors.toList()));
            // No C425 lines are written, yet 9900 still lists C425 with a count of 0.
            assertTrue(l.contains("|0190|UN|1UN|") && l.contains("|9900|C425|0|"));
            blocos(l);
        } finally {
            // Removes the ECF configuration, because CONFIGURACOES has no period and the row would
            // otherwise be seen by other tests.
            ins("delete from CONFIGURACOES where CONFIG_ID = ? returning CONFIG_ID", ecf);
        }
    }

    @Test
    void ufInvalidaImpedeOSped() throws Exception {
        // XX is not a valid UF; each Sped call below is rejected because of it.
        int xx = cidade("XX");
        // The supplier also has IBGE "0".
        compra(fornecedor("FORNECEDOR SEM UF", xx, "12.121.212/0001-12", "0"), "10.10.2021", produto("18", "000", "1102"), "1102", 12, 100, 12);
        assertFalse(Class_VALVOLIN.Sped(data("01.10.2021"), data("31.10.2021"), 12.0, false, data("31.12.2020"), true, false));
        assertEquals(List.of("Informe a UF correta do fornecedor FORNECEDOR SEM UF"), Class_Dialogos.TEXTOS);

        // Cleared so the second exact comparison sees only the freight message.
        Class_Dialogos.TEXTOS.clear();
        // The freight's supplier is checked the same way and produces the same message text.
        frete(fornecedor("TRANSPORTADOR SEM UF", xx, "13.131.313/0001-13", "0"), null, "10.11.2021", "2352", 50, 0);
        assertFalse(Class_VALVOLIN.Sped(data("01.11.2021"), data("30.11.2021"), 12.0, false, data("31.12.2020"), true, false));
        assertEquals(List.of("Informe a UF correta do fornecedor TRANSPORTADOR SEM UF"), Class_Dialogos.TEXTOS);
        assertFalse(ARQUIVO.exists());
    }

    // ===== apoio =====

    /** Os totais do bloco 9 e de cada bloco batem com as linhas do arquivo. */
    static void blocos(List<String> l) {
        // Counts the lines of each register, keyed by the text between the first two pipes.
        Map<String, Integer> n = new HashMap<>();
        for (String s : l) {
            n.merge(reg(s), 1, Integer::sum);
        }
        Set<String> listados = new HashSet<>();
        for (String s : l) {
            // Every line starts with a pipe, so c[0] is empty and c[1] is the register.
            String[] c = s.split("\\|");
            // A 9900 line gives a register in c[2] and its count in c[3]. getOrDefault lets a
            // listed register with count 0, such as C425, pass.
            if (c[1].equals("9900")) {
                assertEquals(n.getOrDefault(c[2], 0), Integer.valueOf(c[3]), s);
                listados.add(c[2]);
            } else if (c[1].endsWith("990")) {
                assertEquals(l.stream().filter(x -> x.charAt(1) == c[1].charAt(0)).count(), Long.parseLong(c[2]), s);
            }
        }
        // Every register present in the file must have its own 9900 line.
        assertTrue(listados.containsAll(n.keySet()), listados.toString());
        // The last line must be 9999 holding the total line count, itself included.
        assertEquals("|9999|" + l.size() + "|", l.get(l.size() - 1));
        // A file written with warnings still fails here.
        assertEquals(List.of(), Class_Dialogos.TEXTOS);
    }

    static String reg(String linha) {
        // Index 1 because of the leading pipe; for "|C190|..." this returns "C190".
        return linha.split("\\|")[1];
    }

    static List<String> gerar(String inicio, String fim, boolean inventario, String data_inventario) throws Exception {
        // Fixes 12.0, true and false for the remaining arguments, and fails the test if Sped
        // returns false.
        assertTrue(Class_VALVOLIN.Sped(data(inicio), data(fim), 12.0, inventario, data(data_inventario), true, false));
        // ISO-8859-1 keeps accented text such as "Inventário" intact.
        return Files.readAllLines(Paths.get(ARQUIVO.getPath()), StandardCharsets.ISO_8859_1);
    }

    static java.util.Date data(String d) throws Exception {
        // Parses dates such as "10.03.2021"; an invalid string throws and fails the test.
        return new SimpleDateFormat("dd.MM.yyyy").parse(d);
    }

    static java.sql.Date dia(String d) throws Exception {
        // Converts to java.sql.Date for the DATE columns bound by setObject.
        return new java.sql.Date(data(d).getTime());
    }

    /**
     * Binds arguments in order to the 1-based parameters. Each statement must end in "returning",
     * because executeQuery needs a result row; the first column of that row is returned.
     */
    static int ins(Connection c, String sql, Object... v) throws Exception {
        try (PreparedStatement p = c.prepareStatement(sql)) {
            for (int i = 0; i < v.length; i++) {
                p.setObject(i + 1, v[i]);
            }
            try (ResultSet rs = p.executeQuery()) {
                rs.next();
                return rs.getInt(1);
            }
        }
    }

    /**
     * Opens a fresh connection for each call and closes it afterwards.
     */
    static int ins(String sql, Object... v) throws Exception {
        try (Connection c = Class_Conexao.GetConnection()) {
            return ins(c, sql, v);
        }
    }

    static int cidade(String uf) throws Exception {
        // Only the UF is set; the other columns are left as inserted.
        return ins("insert into CIDADES (CIDADE_UF) values (?) returning CIDADE_ID", uf);
    }

    static int fornecedor(String nome, int cidade, String documento, String ibge) throws Exception {
        // IE '0' and a fixed address; the 0150 lines expect these values.
        return ins("insert into FORNECEDORES (FORNECEDOR_CIDADE, FORNECEDOR_NOME, FORNECEDOR_DOCUMENTO, FORNECEDOR_RG_IE, FORNECEDOR_IBGE, "
                + "FORNECEDOR_LOGRADOURO, FORNECEDOR_NUMERO, FORNECEDOR_COMPLEMENTO, FORNECEDOR_BAIRRO) values (?, ?, ?, '0', ?, 'RUA', '1', '', 'CENTRO') "
                + "returning FORNECEDOR_ID", cidade, nome, documento, ibge);
    }

    static int produto(String aliquota, String cst, String cfop) throws Exception {
        // The nested inserts run first and create a new unit 'un', aliquota, CST and CFOP row for
        // each product, whose ids fill the four parameters. Every product therefore has NCM
        // 1234.56.78 and the description PRODUTO.
        return ins("insert into PRODUTOS (PRODUTO_DESCRICAO, PRODUTO_UND, PRODUTO_NCM, PRODUTO_ALIQ_ICMS, PRODUTO_CST, PRODUTO_CFOP) values "
                + "('PRODUTO', ?, '1234.56.78', ?, ?, ?) returning PRODUTO_ID",
                ins("insert into PRODUTOS_UNIDADES (PRODUTO_UN_SIGLA) values ('un') returning PRODUTO_UN_ID"),
                ins("insert into PRODUTOS_ALIQUOTAS (PRODUTO_ALIQ_VALOR) values (?) returning PRODUTO_ALIQ_ID", aliquota),
                ins("insert into PRODUTOS_CST (PRODUTO_CST_VALOR) values (?) returning PRODUTO_CST_ID", cst),
                ins("insert into PRODUTOS_CFOP (PRODUTO_CFOP_VALOR) values (?) returning PRODUTO_CFOP_ID", cfop));
    }

    /** Uma NF-e de um item com destinatário, situação e transporte. */
    static int nfe(String data, int tp_operacao, String situacao, int cidade, String documento, int produto, String cfop, double valor, double icms) throws Exception {
        // The emission and exit dates are the same day. The number is data.hashCode() & 0xffff,
        // which lies in 0..65535 and repeats for equal dates. The base, product and note values
        // all equal valor.
        int id = ins("insert into NFE_DADOS (NFE_DADOS_DT_EMISSAO, NFE_DADOS_DT_SAIDA, NFE_DADOS_TP_OPERACAO, NFE_DADOS_SERIE, NFE_DADOS_NUMERO, "
                + "NFE_DADOS_CHAVE, NFE_DADOS_FORMA_PAG, NFE_DADOS_VALOR_NOTA, NFE_DADOS_VALOR_PRODUTOS, NFE_DADOS_BC_ICMS, NFE_DADOS_VALOR_ICMS) "
                + "values (?, ?, ?, '1', ?, ?, '0', ?, ?, ?, ?) returning NFE_DADOS_ID",
                dia(data), dia(data), tp_operacao, String.valueOf(data.hashCode() & 0xffff), chave(data), valor, valor, valor, icms);
        ins("insert into NFE_STATUS (NFE_ID, NFE_STATUS_SITUACAO) values (?, ?) returning NFE_STATUS_ID", id, situacao);
        // Every note gets a transport row with freight mode '9'.
        ins("insert into NFE_TRANSPORTADORA (NFE_ID, NFE_TRANS_MOD_FRETE) values (?, '9') returning NFE_TRANS_ID", id);
        // The destination is always named DESTINATARIO with IBGE 3550308; only the city and
        // document vary.
        ins("insert into NFE_DESTINATARIO (NFE_ID, NFE_DEST_CIDADE, NFE_DEST_CNPJ, NFE_DEST_RAZAO, NFE_DEST_COD_PAIS, NFE_DEST_IE, NFE_DEST_IBGE, "
                + "NFE_DEST_LOGRADOURO, NFE_DEST_NUMERO, NFE_DEST_COMPLEMENTO, NFE_DEST_BAIRRO) values (?, ?, ?, 'DESTINATARIO', '1058', '0', '3550308', "
                + "'RUA', '1', '', 'CENTRO') returning NFE_DEST_ID", id, cidade, documento);
        // The rate is derived from the amounts: 18 * 100 / 100 = 18, and 36 * 100 / 200 = 18.
        ins("insert into NFE_PRODUTOS (NFE_ID, NFE_PROD_ID, NFE_PROD_QUANTIDADE, NFE_PROD_UND, NFE_PROD_CST, NFE_PROD_CFOP, NFE_PROD_SUB_TOTAL, "
                + "NFE_PROD_BC_ICMS, NFE_PROD_ALIQUOTA_ICMS, NFE_PROD_VAL_ICMS) values (?, ?, 1, 'UN', '000', ?, ?, ?, ?, ?) returning NFE_PRODUTO_ID",
                id, produto, cfop, valor, valor, icms * 100 / valor, icms);
        return id;
    }

    static void nfce(String data, int produto, String cfop, double valor, double icms) throws Exception {
        // Operation type 1, series and number '1', with the same date for emission and exit.
        int id = ins("insert into NFCE_DADOS (NFCE_DADOS_DT_EMISSAO, NFCE_DADOS_DT_SAIDA, NFCE_DADOS_TP_OPERACAO, NFCE_DADOS_SERIE, NFCE_DADOS_NUMERO, "
                + "NFCE_DADOS_CHAVE) values (?, ?, 1, '1', '1', ?) returning NFCE_DADOS_ID", dia(data), dia(data), chave(data));
        ins("insert into NFCE_STATUS (NFCE_ID, NFCE_STATUS_SITUACAO) values (?, 'Autorizada') returning NFCE_STATUS_ID", id);
        // The totals repeat valor as the note, product and base value.
        ins("insert into NFCE_TOTAIS (NFCE_ID, NFCE_TOT_VALOR_NOTA, NFCE_TOT_VALOR_PRODUTOS, NFCE_TOT_BC_ICMS, NFCE_TOT_VALOR_ICMS) "
                + "values (?, ?, ?, ?, ?) returning NFCE_TOT_ID", id, valor, valor, valor, icms);
        ins("insert into NFCE_PRODUTOS (NFCE_ID, NFCE_PROD_ID, NFCE_PROD_QUANTIDADE, NFCE_PROD_UND, NFCE_PROD_CST, NFCE_PROD_CFOP, NFCE_PROD_SUB_TOTAL, "
                + "NFCE_PROD_BC_ICMS, NFCE_PROD_ALIQUOTA_ICMS, NFCE_PROD_VAL_ICMS) values (?, ?, 1, 'UN', '000', ?, ?, ?, ?, ?) returning NFCE_PRODUTO_ID",
                id, produto, cfop, valor, valor, icms * 100 / valor, icms);
    }

    /** Uma compra modelo 55 de um item (fornecedor pode ser null). */
    static int compra(Integer fornecedor, String data, int produto, String cfop, double aliquota, double valor, double icms) throws Exception {
        // Model 55 with series and number '1'; the supplier is an Integer, so null can be bound.
        int id = ins("insert into COMPRAS (COMPRA_FORNECEDOR, COMPRA_DT_SISTEMA, COMPRA_DATA_DOC, COMPRA_CHAVE_ACESSO, COMPRA_MODELO_DOC, COMPRA_SERIE_DOC, "
                + "COMPRA_NUMERO_DOC, COMPRA_FORMA_PAG, COMPRA_VALOR_NOTA, COMPRA_VALOR_PRODUTOS) values (?, ?, ?, ?, '55', '1', '1', '0', ?, ?) returning COMPRA_ID",
                fornecedor, dia(data), dia(data), chave(data), valor, valor);
        // Every purchase has at least this one item; more are added with item.
        item(id, produto, cfop, aliquota, valor, icms);
        return id;
    }

    static void item(int compra, int produto, String cfop, double aliquota, double valor, double icms) throws Exception {
        // Quantity is fixed at 10, so the unit value is valor / 10, e.g. 100 gives 10. New CST
        // '000' and CFOP rows are inserted for each item, and the base equals valor.
        ins("insert into COMPRAS_PRODUTOS (COMPRA_ID, COMPRA_ID_PRODUTO, COMPRA_PROD_DESCR, COMPRA_PROD_QNT, COMPRA_PROD_V_UNI, COMPRA_PROD_V_TOT, "
                + "COMPRA_PROD_CST, COMPRA_PROD_CFOP, COMPRA_PROD_BC_ICMS, COMPRA_PROD_ALIQ_ICMS, COMPRA_PROD_VAL_ICMS) values (?, ?, 'PRODUTO', 10, ?, ?, ?, ?, ?, ?, ?) "
                + "returning COMPRA_PROD_ID", compra, produto, valor / 10, valor,
                ins("insert into PRODUTOS_CST (PRODUTO_CST_VALOR) values ('000') returning PRODUTO_CST_ID"),
                ins("insert into PRODUTOS_CFOP (PRODUTO_CFOP_VALOR) values (?) returning PRODUTO_CFOP_ID", cfop), valor, aliquota, icms);
    }

    /** Um CT-e tomado (FRETE_TIPO_FRETE '1') com um detalhe a 12%. */
    static int frete(int fornecedor, Integer cliente, String data, String cfop, double valor, double icms) throws Exception {
        // The reference key is stored as ''; the client may be null. The situation is 0, the model
        // 57 and the number '123'.
        int id = ins("insert into FRETES (FRETE_FORNECEDOR, FRETE_CLIENTE, FRETE_DATA_PRESTACAO, FRETE_DATA_EMISSAO, FRETE_TIPO_FRETE, FRETE_IND_OPER, "
                + "FRETE_IND_EMIT, FRETE_MODELO, FRETE_SITUACAO, FRETE_SERIE, FRETE_SUB_SERIE, FRETE_NUMERO_DOC, FRETE_CHAVE_CTE, FRETE_TIPO_CTE, "
                + "FRETE_CHAVE_CTE_REF, FRETE_VALOR_DOCUMENTO, FRETE_VALOR_SERVICO, FRETE_VALOR_BC_ICMS, FRETE_VALOR_ICMS) "
                + "values (?, ?, ?, ?, '1', '0', '1', '57', 0, '1', '0', '123', ?, '0', '', ?, ?, ?, ?) returning FRETE_ID",
                fornecedor, cliente, dia(data), dia(data), chave(data), valor, valor, valor, icms);
        // Adds the first detail line with the same CFOP, value and ICMS as the header.
        detalhe(id, cfop, valor, icms);
        return id;
    }

    static void detalhe(int frete, String cfop, double valor, double icms) throws Exception {
        // CST '000' and a rate fixed at 12, whatever ICMS is passed.
        ins("insert into FRETES_DETALHES (FRETE_ID, FRETE_DETALHE_CFOP, FRETE_DETALHE_CST, FRETE_DETALHE_ALIQ_ICMS, FRETE_DETALHE_VALOR_OPER, "
                + "FRETE_DETALHE_BC_ICMS, FRETE_DETALHE_VALOR_ICMS) values (?, ?, '000', 12, ?, ?, ?) returning FRETE_DETALHE_ID", frete, cfop, valor, valor, icms);
    }

    static void saldo(String data, String uf, double valor) throws Exception {
        // The UF may be null; in the first test the null-UF row feeds E110 and the MG row feeds
        // E210.
        ins("insert into SPED_SALDO_CREDOR (SPED_SALDO_DATA, SPED_SALDO_UF, SPED_SALDO_VALOR) values (?, ?, ?) returning SPED_SALDO_ID", dia(data), uf, valor);
    }

    static String chave(String data) {
        // The date text plus nanoTime gives a different hash on each call; its absolute value as a
        // long is non-negative and is zero-padded to 44 digits.
        return String.format("%044d", Math.abs((long) (data + System.nanoTime()).hashCode()));
    }
}
